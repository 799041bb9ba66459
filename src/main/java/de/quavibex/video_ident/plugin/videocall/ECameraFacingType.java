package de.quavibex.video_ident.plugin.videocall;

/**
 * Determines the facing direction of the camera.
 */
public enum ECameraFacingType {
    /**
     * The front main camera.
     */
    FRONT,
    /**
     * The back main camera.
     */
    BACK,
    // Note: for all other camera directions no support is implemented atm.
}
