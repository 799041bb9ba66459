package de.quavibex.video_ident.plugin.videocall;

import android.app.Activity;

import de.quavibex.mobile_app.sdk.CallcenterIsClosedException;
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk;
import de.quavibex.mobile_app.sdk.VideoCallInfoExpiredException;
import de.quavibex.mobile_app.sdk.domain.UserActionInfo;
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo;

/**
 * Creates video call instances
 */
public interface IVideoCallProviderDefault {
    /**
     * Creates a video call instance with given sdk
     *
     * @param sdk           Connected sdk instance
     * @param activity      starting activity
     * @param userActionInfo user action info to create video call
     * @param videoCallInfo video call info to create video call
     * @return video call instance that can be used to perform various oprations like startCall etc.
     */
    @Deprecated
    IVideoCallStateListener createCall(final IWebIdMobileAppSdk sdk,
                                       final Activity activity,
                                       final UserActionInfo userActionInfo,
                                       final VideoCallInfo videoCallInfo) throws CallcenterIsClosedException, VideoCallInfoExpiredException;

    /**
     * Creates a video call instance with given sdk
     *
     * @param sdk           Connected sdk instance
     * @param activity      starting activity
     * @param userActionInfo user action info to create video call
     * @param videoCallInfo video call info to create video call
     * @param useHardwareVideoEncoder Decide whether you want to use hardware video encoding or software video encoding
     * @return video call instance that can be used to perform various operations like startCall etc.
     */
    @Deprecated
    IVideoCallStateListener createCall(final IWebIdMobileAppSdk sdk,
                                       final Activity activity,
                                       final UserActionInfo userActionInfo,
                                       final VideoCallInfo videoCallInfo,
                                       final boolean useHardwareVideoEncoder) throws CallcenterIsClosedException, VideoCallInfoExpiredException;


    /***
     * Creates a video call instance with given sdk
     * @param sdk Connected sdk instance
     * @param activity starting activity
     * @param userActionInfo user action info to create video call
     * @param videoCallInfo video call info to create video call
     * @param videoOptionsConfig define configuration options for the video call
     * @return video call instance that can be used to perform various operations like startCall etc.
     * @throws CallcenterIsClosedException
     * @throws VideoCallInfoExpiredException
     */
    IVideoCallStateListener createCall(final IWebIdMobileAppSdk sdk,
                                       final Activity activity,
                                       final UserActionInfo userActionInfo,
                                       final VideoCallInfo videoCallInfo,
                                       final VideoOptionsConfig videoOptionsConfig
    ) throws CallcenterIsClosedException, VideoCallInfoExpiredException;
}
