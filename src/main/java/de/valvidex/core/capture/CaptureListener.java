/*
 * Callbacks for the end of a capture, either finished or failed.
 */
package de.valvidex.core.capture;

public interface CaptureListener {
    void onCaptureFinished();
    void onCaptureError();
}
