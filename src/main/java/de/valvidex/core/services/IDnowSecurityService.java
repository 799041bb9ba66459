/*
 * Sends camera frames of a tracked document to the server as security-feature requests over the
 * WebSocket client while a session state is active. The tracker's listener throttles frames, turns
 * a successful homography into corner points and hands each frame to a Worker on a new thread. The
 * Worker converts the frame, crops it when needed, compresses it and sends it with the current
 * state. A countdown started in onStart sends a stored front image instead if no Worker has sent
 * by the time it fires. onStart opens a run and stop or stopServiceKeepTracking ends it; the
 * listener, Workers and timer share the started and stopped flags, the timestamps and the image
 * count.
 */
package de.valvidex.core.services;

import android.os.CountDownTimer;

import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SecurityFeatureResponse;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.BitmapHolder;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.ImageProcessor2;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.processing.IDnowOnTrackingListener;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.processing.IDnowTrackingResult;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.CountdownHolder;
import de.valvidex.core.util.HomogeneousPoint;
import de.valvidex.core.util.Homography;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.Marker;
import de.valvidex.core.util.MarkerUtils;
import de.valvidex.core.util.PointQuad;
import de.valvidex.core.util.Quad;
import de.valvidex.core.util.Tagged;
import de.valvidex.core.util.TimerCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class IDnowSecurityService implements IDnowService {

    private static String TAG = IDnowSecurityService.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two frames passed on by the tracking listener.
     */
    private final int DELAY_SEND_FRAME = 65;

    /**
     * Timeout in milliseconds, read once when the class loads: 15 seconds when the capture session
     * orientation is 0, otherwise the orientation value taken as seconds, so 90 gives 90000. It
     * sets both the fallback countdown and the limit checked by isTimeOutReached.
     */
    private static final int ACTIVE_BACKEND_SECURITYFETURE_TIMEOUT = (CaptureSession.getInstance().
            orientation == 0 ? 15 : CaptureSession.getInstance().orientation) * 1000;

    private boolean isFullFrame;
    private boolean isLogSubmited;
    private long firstSentTimestamp;
    private long lastSFSentTimestamp;
    private Connectable sender;
    private DataCenter dataCenter;
    private ImageProcessor2 imageProcessor;
    private IDnowTrackerInterface tracker;
    private IDnowOnTrackingListener trackingListener;
    private SessionState currentState;
    /**
     * Number of frames Workers have sent since onStart; zero marks the first send, which records
     * firstSentTimestamp.
     */
    private final AtomicInteger imageCount = new AtomicInteger(0);
    /**
     * Set by stop and cleared at the end of onStart; Workers check it before doing any work and
     * again before sending, so frames still queued after stop are dropped.
     */
    private final AtomicBoolean isServiceStopped = new AtomicBoolean(false);
    private Boolean result;
    private MarkerUtils ocrTimer;
    private CaptureSession storageManager;
    private Marker countDownTimerFactory;
    private Tagged countDownTimer;

    /**
     * Set by the first Worker that sends; the fallback countdown only sends a stored image while
     * it is false.
     */
    private boolean isActiveTracking;

    public IDnowSecurityService(DataCenter dataCenter, Connectable sender, IDnowTrackerInterface tracker, ImageProcessor2 imageProcessor, Marker countDownTimerFactory) {
        this.dataCenter = dataCenter;
        this.sender = sender;
        this.imageProcessor = imageProcessor;
        this.tracker = tracker;
        initTrackingListener();
        this.tracker.addOnTrackingListener(trackingListener);
        ocrTimer = new MarkerUtils();
        storageManager = CaptureSession.getInstance();
        this.countDownTimerFactory = countDownTimerFactory;
    }

    /**
     * Guards onStart, stop and stopServiceKeepTracking against each other; the tracking listener
     * and Workers read the flags without it.
     */
    private final Object lock = new Object();
    private boolean serviceStarted = false;

    /**
     * Cancels the fallback countdown if one is pending; clearing the field makes later calls
     * no-ops, so Workers can call it for every frame.
     */
    private void cancelTimerCheckImageAvailable(){
        if(countDownTimer != null) {
            CountdownHolder holder = ((CountdownHolder) countDownTimer);
            CountDownTimer timer = holder.timer;
            if(timer != null)
                timer.cancel();
            countDownTimer = null;
        }
    }

    private void initTrackingListener() {
        trackingListener = (frame, trackingResult) -> {
            // Frames are dropped while the service is not started, the client is disconnected, or
            // fewer than 65 ms have passed since the last hand-off: with the last at 1000 ms, a
            // frame at 1050 ms is dropped and one at 1065 ms passes.
            if (!serviceStarted || !((WebSocketClient2) sender).connected ||
                    System.currentTimeMillis() - lastSFSentTimestamp < DELAY_SEND_FRAME)
                return;

            // Corners stay null when tracking failed; the Worker then either sends the whole frame
            // or skips it, depending on isFullFrame.
            Quad corners = null;
            if(trackingResult != null && trackingResult.successful()) {
                // The target's rectangle, built from its width and height, is mapped through the
                // homography into frame coordinates.
                PointQuad sourceCorners = PointQuad.fromSize(tracker.getTargetWidth(), tracker.getTargetHeight());
                Homography homography = trackingResult.getHomography();
                ArrayList<HomogeneousPoint> points = new ArrayList<HomogeneousPoint>();
                for(int i = 0; i < sourceCorners.points.size(); i++)
                    points.add(homography.transform(
                            i<sourceCorners.points.size()?sourceCorners.points.get(i):null));

                PointQuad returnValue = new PointQuad();
                for(HomogeneousPoint point : points)
                {
                    // Normalizing each homogeneous point yields plain image coordinates for the
                    // quad.
                    HomogeneousPoint dehomogenized = point.normalized();
                    returnValue.points.add(dehomogenized);
                }

                corners = new Quad(returnValue);
            }

            try {
                // Each accepted frame gets its own thread; the frame timestamp is the image ID
                // sent with the request.
                new Thread(new Worker(frame, frame.timestamp, corners)).start();

                // The throttle timestamp is set when the Worker is started, not when it sends, and
                // it is also the end point used by getTimeElapsed.
                lastSFSentTimestamp = System.currentTimeMillis();

                workerSubmitLog();
            } catch (Exception e) {
                e.getMessage();
            }

        };
    }

    // If no tracked frame was sent before the timeout, the stored front image is sent instead.
    private void startTimerCheckImageAvailable(){
        // One-shot countdown: the interval equals the total time, so onTick does nothing and only
        // onFinish matters.
        CountdownHolder holder = new CountdownHolder(ACTIVE_BACKEND_SECURITYFETURE_TIMEOUT,
                ACTIVE_BACKEND_SECURITYFETURE_TIMEOUT, new TimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                // Nothing is sent if a Worker has already sent, the service was stopped, or the
                // client is disconnected.
                if(!isActiveTracking && serviceStarted && ((WebSocketClient2) sender).connected) {
                    // In stored-image mode the stored document bytes for the current state are
                    // sent directly, with the stored front corners (null when none are set) and
                    // the current time as image ID.
                    if (AppConfig.getInstance().isStoredImageMode()) {
                        WebSocketClient2 client = (WebSocketClient2) IDnowSecurityService.this.sender;
                        SessionState state = IDnowSecurityService.this.currentState;
                        byte[] bytes = storageManager.getDocumentBytes(IDnowSecurityService.this.currentState, 30);

                        Quad metadata = storageManager.frontMetadata;
                        Corners corners = metadata != null ? metadata.toCorners() : null;
                        int requestId = client.nextRequestId();

                        client.sendRequest(RequestFactory.createSecurityFeatureRequest(requestId, client.token,
                                state, bytes, corners, System.currentTimeMillis()), state);
                    } else {
                        // Otherwise the stored front frame goes through a Worker with a fresh
                        // request ID as image ID; isFullFrame decides whether it is sent whole or
                        // cropped to the front corners.
                        new Thread(new Worker(storageManager.getFrontFrame(),
                                ((WebSocketClient2) sender).nextRequestId(),
                                storageManager.frontMetadata)).start();
                    }
                }
            }
        });
        CountDownTimer timer = holder.timer;
        if (timer != null)
            timer.start();
        // Kept so that a sending Worker or a stop can cancel it.
        countDownTimer = holder;
    }

    private void workerSubmitLog() {
        if (!isLogSubmited) {
            isLogSubmited = true;
        }
    }

    /**
     * Milliseconds from the first Worker send to the latest frame hand-off, or -1 before any
     * Worker has sent in this run.
     */
    public int getTimeElapsed() {
        if (firstSentTimestamp == 0)
            return -1;
        return (int) (lastSFSentTimestamp - firstSentTimestamp);
    }

    /**
     * True once the elapsed time reaches the timeout, for example 15000 ms with orientation 0;
     * false before the first send.
     */
    public boolean isTimeOutReached() {
        long timeElapsed = getTimeElapsed();
        if (timeElapsed != -1) {
            if (timeElapsed >= (ACTIVE_BACKEND_SECURITYFETURE_TIMEOUT)) {
                int currentImageCount = imageCount.get();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public IDnowResponseWrapper onResult(WebSocketResponse response) {

        InsightsTracker.recordEvent("Security Feature finished*");
        InsightsTracker.endEvent("TS_Security feature step");
        // Ends the run but leaves the tracker running, unlike stop.
        stopServiceKeepTracking();

        IDnowResponseWrapper wrapper = new IDnowResponseWrapper<>(currentState, response);

        // The response must be a SecurityFeatureResponse; its security value is kept in result.
        result = ((SecurityFeatureResponse) wrapper.getResponse()).getData().getSecurity();
        return wrapper;
    }

    /**
     * Prepares and sends one frame; one instance runs per thread.
     */
    public class Worker implements Runnable {
        private final Frame imageBuffer;
        /**
         * The frame timestamp for tracked frames and a request ID for the fallback frame; it is
         * sent as the request's image ID.
         */
        private final long imageID;
        private final Quad corners;

        public Worker(Frame imageBuffer, long imageID, Quad corners) {
            this.corners = corners;
            this.imageBuffer = imageBuffer;
            this.imageID = imageID;
        }

        private void sendImageNullCorners() {
            if (isServiceStopped.get())
                return;

            BitmapHolder bm = ((BitmapProcessor) imageProcessor).yuvToBitmap(imageBuffer.bytes, imageBuffer.width, imageBuffer.height);
            byte[] bytes = ((BitmapProcessor) imageProcessor).compressBitmap(bm, 60);

            WebSocketClient2 client = (WebSocketClient2) sender;
            SessionState state = IDnowSecurityService.this.currentState;
            int requestId = client.nextRequestId();
            client.sendRequest(RequestFactory.createSecurityFeatureRequest(requestId, client.token,
                    state, bytes, null, imageID), state);
        }

        private void sendSecurityFeautureRequestWithCorners() {
            if (isServiceStopped.get())
                return;

            // The normalized corners are only used for the cropped request.
            Quad normalizedCorners = corners.normalize();

            BitmapHolder full = ((BitmapProcessor) imageProcessor).yuvToBitmap(imageBuffer.bytes, imageBuffer.width, imageBuffer.height);
            // The crop rectangle is the corners' bounding box, so minX 100 and maxX 900 give a
            // width of 800; it is computed even when the full frame is sent.
            BitmapHolder cropped = ((BitmapProcessor) imageProcessor).crop(full, corners.getMinX(),
                    corners.getMinY(), corners.getMaxX() - corners.getMinX(),
                    corners.getMaxY() - corners.getMinY());


            // Full-frame mode sends the whole image with corners in frame coordinates; otherwise
            // the cropped image is sent with the normalized corners.
            if (isFullFrame) {
                byte[] bytes = ((BitmapProcessor) imageProcessor).compressBitmap(full, 60);
                WebSocketClient2 client = (WebSocketClient2) sender;
                SessionState state = currentState;
                Corners fullCorners = corners.toCorners();
                int requestId = client.nextRequestId();
                client.sendRequest(RequestFactory.createSecurityFeatureRequest(requestId, client.token,
                        state, bytes, fullCorners, imageID), state);
            } else {
                byte[] bytes = ((BitmapProcessor) imageProcessor).compressBitmap(cropped, 60);
                WebSocketClient2 client = (WebSocketClient2) sender;
                SessionState state = currentState;
                Corners croppedCorners = normalizedCorners.toCorners();
                int requestId = client.nextRequestId();
                client.sendRequest(RequestFactory.createSecurityFeatureRequest(requestId, client.token,
                        state, bytes, croppedCorners, imageID), state);
            }
        }

        @Override
        public void run() {
            // The fallback may pass a null stored frame; such a Worker does nothing.
            if (imageBuffer == null || isServiceStopped.get())
                return;

            // In full-frame mode every frame is sent, with corners or without.
            if (isFullFrame) {
                if (imageCount.get() == 0)
                    firstSentTimestamp = System.currentTimeMillis();

                imageCount.incrementAndGet();

                // Marking tracking active and cancelling the countdown before sending keeps the
                // fallback from sending a second image.
                isActiveTracking = true;

                cancelTimerCheckImageAvailable();

                if (corners != null) {
                    sendSecurityFeautureRequestWithCorners();
                } else {
                    sendImageNullCorners();
                }
            } else {
                // frames without corners or with corners outside the image are skipped
                if (corners == null ||
                        !((corners.getMinX() >= 0 && corners.getMinY() >= 0) &&
                                (corners.getMaxX() <= imageBuffer.width &&
                                        corners.getMaxY() <= imageBuffer.height) == true)) {
                    return;
                }

                // Counting and timing only happen for frames that pass the bounds check; a
                // 1280x720 frame with maxX 1300 is skipped without being counted.
                if (imageCount.get() == 0)
                    firstSentTimestamp = System.currentTimeMillis();

                imageCount.incrementAndGet();

                isActiveTracking = true;

                cancelTimerCheckImageAvailable();

                sendSecurityFeautureRequestWithCorners();
            }
        }

    }

    @Override
    public void onStart(IDnowStartStateData data) {
        synchronized (lock) {
            InsightsTracker.recordEvent("Security Feature started*");
            InsightsTracker.startEvent("TS_Security feature step");
            // Restarting while running first runs stop, which sets isServiceStopped and stops the
            // tracker; the flag is cleared again at the end of this block.
            if (serviceStarted)
                stop();

            lastSFSentTimestamp = 0;
            firstSentTimestamp = 0;
            isActiveTracking = false;
            this.currentState = data.getState();
            serviceStarted = true;
            // A null config value counts as false, so cropping is the default.
            isFullFrame = AppConfig.getInstance().fullFrameForSecurityFeature == null ? false : AppConfig.getInstance().fullFrameForSecurityFeature;

            isLogSubmited = false;
            tracker.setCurrentState(currentState);
            startTimerCheckImageAvailable();
            // Reset so that the first Worker send of this run records a fresh firstSentTimestamp.
            imageCount.set(0);

            // Cleared last, so Workers only resume once all run state has been reset.
            isServiceStopped.set(false);
        }
    }

    /**
     * Ends the run and the tracker: Workers already started return before sending, and the tracker
     * is set to state NONE and stopped.
     */
    public void stop() {
        synchronized (lock) {
            isServiceStopped.set(true);

            cancelTimerCheckImageAvailable();

            lastSFSentTimestamp = 0;
            firstSentTimestamp = 0;
            serviceStarted = false;
            tracker.setCurrentState(SessionState.NONE);
            tracker.stopTracking();
        }
    }

    /**
     * Ends the run but leaves isServiceStopped false and the tracker running; the listener then
     * drops frames because serviceStarted is false.
     */
    public void stopServiceKeepTracking() {
        synchronized (lock) {
            cancelTimerCheckImageAvailable();

            lastSFSentTimestamp = 0;
            firstSentTimestamp = 0;
            serviceStarted = false;
        }
    }
}
