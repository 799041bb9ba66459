package de.quavibex.video_ident.plugin.videocall;

/**
 * FAILED_INIT only occurs before a call starts; the other FAILED_* and HUNG_UP_* values end a call
 * after a start attempt.
 */
public enum EVideoCallState {
    /**
     * Initial state: Video call was created, but not started yet.
     */
    NEW,
    /**
     * Video call initialization failed.
     */
    FAILED_INIT,

    /**
     * Call is disconnected.
     */
    CALL_DISCONNECTED,
    /**
     * local video stream (of user) was created.
     */
    MEDIA_STREAM_LOCAL_CREATED,
    /**
     * remote video stream (of agent) was created.
     */
    MEDIA_STREAM_REMOTE_CREATED,
    /**
     * User is put into agent queue.
     */
    IN_QUEUE,
    /**
     * Call is answered by agent.
     */
    CALL_GET_ANSWERED,
    /**
     * User is in call with agent.
     */
    IN_CALL_WITH_AGENT,

    /**
     * Call hung up by agent.
     */
    HUNG_UP_BY_AGENT,

    /**
     * Call hung up by user.
     */
    HUNG_UP_BY_USER,

    /**
     * Call failed: address not found (could not get called).
     */
    FAILED_CALL_ADDRESS_NOT_FOUND,

    /**
     * Call failed: hold the line timeout reached.
     */
    FAILED_HOLD_THE_LINE_TIMEOUT_REACHED,

    /**
     * Call failed because of internal error.
     */
    FAILED_INTERNAL_ERROR,

    /**
     * Call failed because of an unknown error.
     */
    FAILED_UNKNOWN_ERROR,

}
