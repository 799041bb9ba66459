package de.quavibex.video_ident.plugin.videocall;

/**
 * Listener for Hold the line progress
 */
public interface IHoldTheLineProgressChangedListener {
    /**
     * The old value is passed in along with the new one, so a listener can compare the two.
     */
    void progressChanged(HoldTheLineProgress oldValue, HoldTheLineProgress newValue);
}
