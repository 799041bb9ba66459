package de.quavibex.video_ident.plugin.videocall;

/**
 * To perform video call operations create video call instance (for this see <b>{@link IVideoCallProviderDefault}</b>).
 */
public interface IVideoCallStateListener extends IVideoCall {
    /**
     * Adds the given listener if it was not previously registered.
     *
     * @param listener the listener to add
     */
    void addStateChangedListener(IVideoCallStateChangedListener listener);

    /**
     * Removes the given listener if it exists.
     *
     * @param listener the listener to remove
     */
    void removeStateChangedListener(IVideoCallStateChangedListener listener);

    /**
     * Adds the given hold the line progress listener if it was not previously registered.
     *
     * @param listener the listener to add
     */
    void addHoldTheLineProgressChangedListener(IHoldTheLineProgressChangedListener listener);

    /**
     * Removes the given hold the line progress listener if it exists.
     *
     * @param listener the listener to remove
     */
    void removeHoldTheLineProgressChangedListener(IHoldTheLineProgressChangedListener listener);

    /**
     * Registers listener to get notified on audio device changes.
     *
     * @param listener Listener to register.
     */
    void addVideoCallAudioDeviceChangedListener(IVideoCallAudioDeviceChangedListener listener);

    /**
     * Unregisters listener to get no more notifications on audio device changes.
     *
     * @param listener Listener to unregister.
     */
    void removeVideoCallAudioDeviceChangedListener(IVideoCallAudioDeviceChangedListener listener);
}
