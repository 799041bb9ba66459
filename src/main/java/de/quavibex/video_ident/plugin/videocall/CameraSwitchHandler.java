package de.quavibex.video_ident.plugin.videocall;

/**
 * Interface for switching camera devices.
 */
public interface CameraSwitchHandler {
    /**
     * The callback reports only front or not front, not which Camera was chosen.
     */
    void onCameraSwitchDone(boolean isFrontCamera);
    void onCameraSwitchError(String errorDescription);
}
