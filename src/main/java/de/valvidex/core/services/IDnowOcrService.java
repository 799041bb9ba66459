/*
 * Runs OCR for one document side in one of two modes, chosen when onStart reads AppConfig. In
 * captured-frame mode, onStart crops the stored capture frame for the side to its recorded quad
 * and sends a single OCR request. Otherwise onStart arms the service and a timeout; the tracker
 * listener registered in the constructor then sends cropped live frames, spaced at least
 * SEND_INTERVAL_MS apart, while the service is started and the socket is connected. Successful
 * tracking cancels the timeout; if it fires, it sends a negative tracking confirmation. onResult
 * stops sending, leaves the tracker running, and keeps the returned OCR fields.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.OcrResponse;
import de.valvidex.ai.websocket.OcrResult;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.BitmapHolder;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.DocumentList;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.ImageProcessor2;
import de.valvidex.core.data.ResultCopy;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.processing.IDnowOnTrackingListener;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.processing.IDnowTrackingResult;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.HomogeneousPoint;
import de.valvidex.core.util.Homography;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.PointQuad;
import de.valvidex.core.util.Quad;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class IDnowOcrService implements IDnowService {
    private static String TAG = "IDNOW_OCR_SERVICE";

    // --------------------------------------attributes----------------------------------------

    private Connectable sender;

    /**
     * Holds the front and back snapshots whose classification items go out with tracked OCR
     * requests, and the front frames that the listener removes.
     */
    private DataCenter dataCenter;

    private ImageProcessor2 imageProcessor;

    /**
     * Rebuilt by each onResult; it holds an empty list unless OCR succeeded and returned results.
     */
    private DocumentList ocrResult;

    /**
     * Set by onStart; it picks the snapshot, the tag for every request, and the event headers.
     */
    private SessionState currentState;

    /**
     * Serialises onStart and reset against each other.
     */
    private final Object lock = new Object();

    /**
     * True only in tracking mode, from onStart until reset or stopServiceKeepTracking; it gates
     * both sending and frame removal in the listener.
     */
    private boolean serviceStarted = false;

    /**
     * Time of the last tracked OCR send in milliseconds; zero lets the next tracked frame pass the
     * interval check at once, because now minus 0 is always at least 1000.
     */
    private long lastOCRSentTimestamp;

    /**
     * Example: after a send at t=1000 ms, a frame at t=1500 is skipped (500 < 1000) and one at
     * t=2000 is sent.
     */
    static int SEND_INTERVAL_MS = 1000; //we send OCR requests at most once every second when tracking succeeds

    private IDnowTrackerInterface tracker;

    private IDnowOnTrackingListener trackingListener;

    /**
     * The scheduled task runs on this Timer's own thread, so onTrackingTimerFired does not run on
     * the thread that called onStart.
     */
    private Timer trackingTimeoutTimer = new Timer();

    /**
     * Delay in milliseconds between arming the timeout and sending the negative tracking
     * confirmation.
     */
    static int TRACKING_TIMEOUT_MS = 5000;

    /**
     * The pending timeout task, or null when none is scheduled; each resetTrackingTimeout replaces
     * it.
     */
    TimerTask trackingTimeoutTask;

    // ------------------------------------functional methods ----------------------------------------

    public IDnowOcrService(DataCenter dataCenter, Connectable sender, ImageProcessor2 imageProcessor,
                           IDnowTrackerInterface tracker, int numThreads) {
        this.dataCenter = dataCenter;
        this.sender = sender;
        this.tracker = tracker;
        this.imageProcessor = imageProcessor;

        // The listener has to exist before it is registered, because the field is passed by value
        // and would otherwise be null.
        initTrackingListener();
        this.tracker.addOnTrackingListener(trackingListener);
    }

    /**
     * Reads the field once into a local, so the null check and the cancel act on the same task;
     * cancelling a task that already ran does no harm.
     */
    private void cancelTrackingTimeout() {
        TimerTask task = trackingTimeoutTask;
        if (task != null) {
            task.cancel();
            trackingTimeoutTask = null;
        }
    }

    /**
     * Creates a tracking listener that takes successfully tracked frames
     * and sends them to OCR when possible
     */
    private void initTrackingListener() {
        trackingListener = (frame, result) -> {
            // Three gates must all pass: the interval has elapsed, the service is started, and the
            // socket is connected; otherwise the frame is not sent.
            if (System.currentTimeMillis() - lastOCRSentTimestamp >=
                    SEND_INTERVAL_MS && serviceStarted &&
                    ((WebSocketClient2) sender).connected) {
                // Stays null when tracking failed or gave no result, and sendOcrRequest then sends
                // the whole frame without corners.
                Quad transformed = null;
                if (result != null && result.successful()) {
                    // The corners of the tracked target, at its template size, are mapped through
                    // the homography into the live frame.
                    PointQuad templateCorners = PointQuad.fromSize(
                            tracker.getTargetWidth(),
                            tracker.getTargetHeight()
                    );
                    Homography H = result.getHomography();

                    PointQuad P = templateCorners;
                    ArrayList<HomogeneousPoint> aPrime = new ArrayList<>();
                    for (int i = 0; i < P.points.size(); i++) {
                        HomogeneousPoint p = i < P.points.size() ? P.points.get(i) :
                                null;
                        aPrime.add(H.transform(p));
                    }

                    PointQuad corners = new PointQuad();
                    for (HomogeneousPoint a : aPrime) {
                        // Each mapped point is normalised before it goes into the quad that is
                        // then used as frame pixel bounds.
                        HomogeneousPoint prime = a.normalized();
                        corners.points.add(prime);
                    }
                    transformed = new Quad(corners);
                }
                sendOcrRequest(frame, transformed);

            }
            // After any send, a null or successful tracking result removes the frame from the
            // front frames and cancels the timeout; a failed result leaves both in place.
            if (serviceStarted) {
                if (result == null || result.successful()) {
                    dataCenter.removeFrontFrame(frame.timestamp);
                    cancelTrackingTimeout();
                }
            }
        };
    }

    /**
     * Sends a frame to OCR at the given corners
     *
     * @param frame      frame to send
     * @param corners    corners to send
     */
    private void sendOcrRequest(final Frame frame, final Quad corners) {
        final byte[] imageBytes;
        final Quad trackedCorners;
        // A null frame sends nothing and leaves the timestamp unchanged.
        if (frame != null) {
            int W = frame.width;
            int H = frame.height;

            //check that the corners lie inside the frame
            BitmapHolder frameBitmap = ((BitmapProcessor) imageProcessor).yuvToBitmap(frame.bytes, W, H);
            // Without corners, the full frame is compressed and sent with no corner data.
            if (corners == null) {
                imageBytes = ((BitmapProcessor) imageProcessor).compressBitmap(frameBitmap,
                        AppConfig.getInstance().getFrameRate());
                trackedCorners = null;
            } else if (corners.getMinX() >= 0 && corners.getMinY() >= 0 &&
                    corners.getMaxX() <= W && corners.getMaxY() <= H) {
                // Crops to the quad's axis-aligned bounding box; for example, corners spanning
                // (100,50) to (500,350) give a 400x300 crop at (100,50).
                BitmapHolder croppedFrame = ((BitmapProcessor) imageProcessor).crop(
                        frameBitmap,
                        corners.getMinX(),
                        corners.getMinY(),
                        corners.getMaxX() - corners.getMinX(),
                        corners.getMaxY() - corners.getMinY()
                );
                imageBytes = ((BitmapProcessor) imageProcessor).compressBitmap(croppedFrame,
                        AppConfig.getInstance().getFrameRate());
                // The request carries this normalised quad, not the pixel quad used for cropping.
                trackedCorners = corners.normalize();
                trackedCorners.validate();
            } else {
                // A quad reaching outside the frame sends nothing, and zeroing the timestamp lets
                // the next tracked frame be sent without waiting out the interval.
                imageBytes = null;
                trackedCorners = null;
                lastOCRSentTimestamp = 0;
            }

            if (imageBytes != null) {
                ResultCopy snapshot = null;
                // FRONT_OCR uses the front snapshot and BACK_OCR the back one; in any other state
                // the snapshot stays null and no request is sent.
                if (currentState != null && currentState == SessionState.FRONT_OCR) {
                    snapshot = dataCenter.frontSnapshot;
                } else if (currentState != null && currentState == SessionState.BACK_OCR) {
                    snapshot = dataCenter.backSnapshot;
                }
                // Without a snapshot the timestamp is not updated, so the next eligible frame
                // tries again.
                if (snapshot != null) {
                    ((WebSocketClient2) sender).sendRequest(
                            RequestFactory.createOcrRequest(
                                    ((WebSocketClient2) sender).nextRequestId(),
                                    imageBytes,
                                    ((WebSocketClient2) sender).token,
                                    currentState,
                                    trackedCorners != null ?
                                            trackedCorners.toCorners() :
                                            null,
                                    snapshot.frameData.items,
                                    "de"
                            ), currentState

                    );
                    // Updated only after an actual send, so skipped or out-of-bounds frames never
                    // hold back the next attempt.
                    lastOCRSentTimestamp = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public IDnowResponseWrapper onResult(WebSocketResponse result) {

        String header = "";
        // Headers exist only for FRONT_OCR and BACK_OCR; any other state records an empty header.
        if (currentState != null) {
            switch (currentState) {
                case FRONT_OCR:
                    header = "Front OCR finished*";
                    break;
                case BACK_OCR:
                    header = "Back OCR finished*";
                    break;
            }
        }
        InsightsTracker.recordEvent(header);

        // Stops tracked sending before the reply is processed, so no more OCR requests go out for
        // this side while the tracker keeps running.
        stopServiceKeepTracking();


        // Continue like this and work on the result
        OcrResponse.Data ocrData = ((OcrResponse.Data) result.getData());
        List<OcrResult> ocrResults = ocrData.getOcrResults();
        boolean ocrSuccess = ocrData.isOcrSuccess();
        // Starts from an empty list, so a failed or empty reply replaces any earlier result
        // instead of keeping it.
        this.ocrResult = new DocumentList();
        this.ocrResult.documents = new ArrayList<>();
        String.format("Ocr Success ? %B", ocrSuccess);
        if (ocrSuccess && ocrResults != null && !ocrResults.isEmpty()) {
            this.ocrResult = new DocumentList();
            this.ocrResult.documents = ocrResults;
            for (int i = 0; i < ocrResult.documents.size(); i++) {
                OcrResult r = (OcrResult) ocrResult.documents.get(i);
                r.getFieldType();
                r.getPlainText();
            }
        }
        return new IDnowResponseWrapper<>(currentState, result);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        // Holding the lock keeps a concurrent reset from interleaving with the state and flag
        // changes below.
        synchronized (lock) {
            currentState = stateData.getState();

            String header = "";
            if (currentState != null) {
                switch (currentState) {
                    case FRONT_OCR:
                        header = "Front OCR started*";
                        break;
                    case BACK_OCR:
                        header = "Back OCR started*";
                        break;
                }
            }
            InsightsTracker.recordEvent(header);

            // Check toggle
            if(AppConfig.getInstance().isCapturedFrameOcr()) {
                // Pick the captured frame of the current side
                CaptureSession captureSession = CaptureSession.getInstance();
                Frame frame;
                // Any state outside the listed front and back states falls back to
                // captureSession.frame. That frame must be non-null, or the next line
                // throws.
                switch (currentState) {
                    case FRONT_SEGMENTATION:
                    case FRONT_CLASSIFICATION:
                    case FRONT_DOCUMENT_IMAGE_CAPTURE:
                    case FRONT_OCR:
                        frame = captureSession.frontFrame;
                        break;
                    case BACK_SEGMENTATION:
                    case BACK_CLASSIFICATION:
                    case BACK_DOCUMENT_IMAGE_CAPTURE:
                    case BACK_OCR:
                        frame = captureSession.backFrame;
                        break;
                    default:
                        frame = captureSession.frame;
                        break;
                }
                // Frame bytes are treated as YUV data of the stored width and height.
                int W = frame.width;
                int H = frame.height;
                BitmapHolder frameBitmap = ((BitmapProcessor) imageProcessor).yuvToBitmap(frame.bytes, W, H);

                byte[] imageBytes;
                CaptureSession trackingSession = CaptureSession.getInstance();
                Quad quad;
                // Only FRONT_OCR and FRONT_DOCUMENT_IMAGE_CAPTURE use the front metadata; every
                // other non-null state uses the back metadata.
                if (currentState == null) {
                    quad = null;
                } else if (currentState != SessionState.FRONT_OCR
                        && currentState != SessionState.FRONT_DOCUMENT_IMAGE_CAPTURE) {
                    quad = trackingSession.backMetadata;
                } else {
                    quad = trackingSession.frontMetadata;
                }
                // Stays null when there is no quad, so the request then carries no corners.
                Quad trackedCorners = null;

                // Unlike the tracking path, this crop does no bounds check, so the recorded quad
                // must lie within the frame.
                if (quad != null) {
                    BitmapHolder croppedFrame = ((BitmapProcessor) imageProcessor).crop(
                            frameBitmap,
                            quad.getMinX(),
                            quad.getMinY(),
                            quad.getMaxX() - quad.getMinX(),
                            quad.getMaxY() - quad.getMinY()
                    );
                    imageBytes = ((BitmapProcessor) imageProcessor).compressBitmap(croppedFrame,
                            AppConfig.getInstance().getFrameRate());
                    trackedCorners = quad.normalize();
                    trackedCorners.validate();
                } else {
                    // Without a quad the full frame is sent; in both branches the request passes
                    // null where the tracking path passes snapshot items.
                    imageBytes = ((BitmapProcessor) imageProcessor).compressBitmap(frameBitmap,
                            AppConfig.getInstance().getFrameRate());
                }

                // Send the request
                ((WebSocketClient2) sender).sendRequest(
                        RequestFactory.createOcrRequest(
                                ((WebSocketClient2) sender).nextRequestId(),
                                imageBytes,
                                ((WebSocketClient2) sender).token,
                                currentState,
                                trackedCorners != null ? trackedCorners.toCorners() : null,
                                null,
                                "de"
                        ), currentState

                );
            } else {
                // Start the OCR service
                serviceStarted = true;

                //we allow to send the next OCR request immediately
                lastOCRSentTimestamp = 0;

                // Create the tracking timeout
                resetTrackingTimeout();
            }
        }
    }

    /**
     * Runs on the Timer thread once the timeout elapses and reports a failed tracking confirmation
     * for the current state.
     */
    public void onTrackingTimerFired() {
        ((WebSocketClient2) sender).sendRequest(RequestFactory.createTrackingConfirmationRequest(
                ((WebSocketClient2) sender).nextRequestId(),
                ((WebSocketClient2) sender).token,
                currentState,
                false
        ), currentState);
    }

    /**
     * Stops sending OCR requests and resets the last sent timestamp
     */
    public void reset(){
        // Clears only the flag and the timestamp; any scheduled timeout stays pending, whereas
        // stopServiceKeepTracking also cancels it.
        synchronized (lock) {
            serviceStarted = false;
            lastOCRSentTimestamp = 0;
        }
    }

    public void resetTrackingTimeout() {
        // Cancel existing task
        cancelTrackingTimeout();
        trackingTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                onTrackingTimerFired();
            }
        };
        // Fires once, TRACKING_TIMEOUT_MS (5000 ms) after this call, unless successful tracking
        // cancels it first.
        trackingTimeoutTimer.schedule(trackingTimeoutTask, TRACKING_TIMEOUT_MS);
    }

    /**
     * Stops sending OCR requests and cancels the tracking timeout,
     * while the tracker itself keeps running.
     */
    public void stopServiceKeepTracking() {
        // Also resets the flag and timestamp, so the next start can send at once.
        serviceStarted = false;
        // Cancelling here keeps a pending timeout from sending a tracking confirmation after the
        // OCR result has arrived.
        cancelTrackingTimeout();
        lastOCRSentTimestamp = 0;
    }
}
