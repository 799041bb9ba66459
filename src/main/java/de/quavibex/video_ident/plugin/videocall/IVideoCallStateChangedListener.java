package de.quavibex.video_ident.plugin.videocall;

public interface IVideoCallStateChangedListener {
    /**
     *
     * @param oldState The old state of wrapper.
     * @param newState The current/new state of wrapper.
     */
    void stateChanged(EVideoCallState oldState, EVideoCallState newState);
}
