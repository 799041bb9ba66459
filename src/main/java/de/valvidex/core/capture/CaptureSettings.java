/*
 * Mutable camera settings shared by manager and controller; -1 marks an unset width or height.
 */
package de.valvidex.core.capture;

public final class CaptureSettings {
    public int width = -1;
    public int height = -1;

    public int lensFacing;
    public int rotation;
}
