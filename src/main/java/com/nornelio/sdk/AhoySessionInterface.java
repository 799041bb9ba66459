package com.nornelio.sdk;

import org.json.JSONObject;
import org.webrtc.MediaStream;

/**
 * Events of one AhoySession, reported to the library user.
 */
public interface AhoySessionInterface {

    void sessionDidGetLocalMediaStream(AhoySession session, MediaStream localMediaStream);

    /**
     * exception is the failure that kept the local stream from being created.
     */
    void sessionDidNotGetLocalMediaStream(AhoySession session, Exception exception);

    void sessionDidGetRemoteMediaStream(AhoySession session, MediaStream remoteMediaStream);

    /**
     * reason as the peer sent it, for example "busy", "internal_error", "not_found" or "unavailable".
     */
    void sessionDidGetRejected(AhoySession session, String reason);

    void sessionDidGetAnswered(AhoySession session, JSONObject answerData);

    void sessionDidGetTerminated(AhoySession session);

    void sessionDidGetCanceled(AhoySession session);

    void sessionDidGetHandledElsewhere(AhoySession session);

    void sessionDidEstablishMediaLayer(AhoySession session);

    void sessionDidDisconnectMediaLayer(AhoySession session);

    void sessionDidFailToEstablishMediaLayer(AhoySession session);

    void sessionDidFail(AhoySession session);

    /**
     * progress is the queue object of the peer's progress message ({position, averageWaiting}) or
     * null.
     */
    void sessionIsProgressing(AhoySession session, JSONObject progress);

    void sessionDidGetAcknowledged(AhoySession session);

    void sessionDidCompleteEchotest(AhoySession session, JSONObject echotestResult);

    /**
     * Both flags are passed on every change.
     */
    void sessionDidChangeRemoteMediaStatus(AhoySession session, boolean audioEnabled, boolean videoEnabled);
}
