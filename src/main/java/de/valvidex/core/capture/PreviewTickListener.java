/*
 * On each tick, asks the requester for a preview frame at the configured size with the converter
 * as receiver; when the timer finishes, clears the converter's countdown.
 */
package de.valvidex.core.capture;

import de.valvidex.core.util.TimerCallback;

public final class PreviewTickListener implements TimerCallback {
    public final YuvFrameConverter processor;

    public PreviewTickListener(YuvFrameConverter processor) {
        super();
        this.processor = processor;
    }

    @Override
    public final void onFinish() {
        this.processor.countdown = null;
    }

    @Override
    public final void onTick(long millis) {
        YuvFrameConverter converter = this.processor;
        PreviewFrameRequester requester = converter.requester;
        if (requester != null) {
            // Ticks are skipped when there is no requester or while either dimension is still -1.
            CaptureSettings settings = converter.host.frameSize;
            int height = settings.height;
            if (height != -1) {
                int width = settings.width;
                if (width != -1) {
                    requester.requestNewPreviewFrame(converter, width, height);
                }
            }
        }
    }
}
