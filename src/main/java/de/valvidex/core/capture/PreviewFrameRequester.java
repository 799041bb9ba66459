/*
 * Requests a preview frame of a given size for a FrameSink.
 */
package de.valvidex.core.capture;

public interface PreviewFrameRequester {
    void requestNewPreviewFrame(FrameSink downstream, int targetWidth, int targetHeight);
}
