/*
 * Gives a capture controller its back-reference to the owning CaptureManager.
 */
package de.valvidex.core.capture;

public abstract class CaptureBase {
    public static final int DEFAULT_MODE = 0;

    public CaptureManager session;
}
