/*
 * Passes video frames supplied by the caller straight to the observer given at initialize, acting
 * as a capturer that opens no camera. initialize must come before startCapture and
 * onFrameCaptured, since both use the stored observer; changeCaptureFormat only records the
 * requested size and rate.
 */
package org.webrtc;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * A VideoCapturer that forwards externally supplied frames to the capturer observer.
 */
public class VideoCapturerCustom implements VideoCapturer {
    private static final String TAG = "VideoCapturerCustom";

    private Context applicationContext;
    private int id;

    /**
     * Set only in initialize and used by startCapture and onFrameCaptured, so it must be set
     * before either runs.
     */
    private CapturerObserver frameObserver;
    private long startStartTimeNs;
    private boolean firstFrameReported;

    private SurfaceTextureHelper surfaceHelper;

    private int width;
    private int height;
    private int framerate;

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        Logging.d(TAG, "changeCaptureFormat: " + width + "x" + height + "@" + framerate);

        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void dispose() {
        Logging.d(TAG, "dispose");
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceHelper, Context applicationContext,
                           CapturerObserver frameObserver) {
        Logging.d(TAG, "initialize");

        this.applicationContext = applicationContext;
        this.frameObserver = frameObserver;
        this.surfaceHelper = surfaceHelper;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        Logging.d(TAG, "startCapture requested: " + width + "x" + height + "@" + framerate);

        // Only a missing helper is reported to the observer, as a failed start; with a helper
        // present nothing is sent here.
        if (surfaceHelper == null) {
            frameObserver.onCapturerStarted(false);
        }

    }

    @Override
    public void startCapture(int width, int height, int framerate, int extra) {
        // The extra argument is dropped, so this behaves like the three-argument form.
        this.startCapture(width, height, framerate);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        Logging.d(TAG, "stopCapture");
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    public void onFrameCaptured(VideoFrame videoFrame) {
        // The flag is set on the first call, so the first-frame step runs once per instance.
        if (!this.firstFrameReported) {
            this.onFirstFrameAvailable();
        }
        // Frames go to the observer as given, with no scaling to the stored width and height.
        this.frameObserver.onFrameCaptured(videoFrame);
    }


    private void onFirstFrameAvailable() {
        long timeNs = java.lang.System.nanoTime();
        // toMillis truncates, so a gap of 1,500,000 ns gives 1 ms.
        final long startTimeMs = java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(timeNs - this.startStartTimeNs);
        this.firstFrameReported = true;
    }

}
