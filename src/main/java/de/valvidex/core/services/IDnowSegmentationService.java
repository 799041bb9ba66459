/*
 * Finds the document's corners by sending downscaled front frames to the server for segmentation,
 * and keeps the frames and corners from the first response that has them. As a data center
 * listener, dataCenterNotify sends at most one frame per 500 ms while started, recording each
 * request's timestamp and scaled size under its request ID. onResult matches a response to that
 * record. With corners it stops sending, keeps only the matching frames and writes the result and
 * rescaled corners into the capture session; without corners it discards that frame pair. In
 * stored-image mode onStart sends the stored document once instead, and live sending stays off.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SegmentationResponse;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.BitmapHolder;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.CaptureParams;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.DataCenterListener;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.FrameBuffer;
import de.valvidex.core.data.ImageProcessor2;
import de.valvidex.core.data.IndexHelper;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.Quad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IDnowSegmentationService implements IDnowService, DataCenterListener {

    private CaptureSession storageManager;

    private Connectable mSender;
    private DataCenter mDataCenter;
    private ImageProcessor2 mImageProcessor;
    private SessionState mCurrentState;
    /**
     * Pending requests, one per sent frame; wrapped as synchronized because dataCenterNotify,
     * onResult and reset all read or change it.
     */
    private List<CaptureParams> mResults;
    /**
     * Minimum gap between sends; a notify exactly 500 ms after the last send is still dropped.
     */
    int SEND_INTERVAL_MS = 500;
    /**
     * Set at construction, so the first send happens no earlier than 500 ms after the service is
     * created.
     */
    private long mLastSegmentation;

    private Object mLock = new Object();
    private boolean mServiceStarted = false;
    private CaptureParams mResult;

    public IDnowSegmentationService(DataCenter dataCenter,
                                    Connectable sender,
                                    ImageProcessor2 processor) {

        mDataCenter = dataCenter;
        mSender = sender;
        mImageProcessor = processor;

        // Which of the four listener lists the service joins depends on
        // IndexHelper.toZeroBased(1); a result outside 0 to 3 registers it nowhere.
        int state = 1;
        switch (IndexHelper.toZeroBased(state)) {
            case 0:
                dataCenter.generalListeners.add(this);
                break;
            case 1:
                dataCenter.frontListeners.add(this);
                break;
            case 2:
                dataCenter.backListeners.add(this);
                break;
            case 3:
                dataCenter.securityListeners.add(this);
                break;
        }

        mResults = Collections.synchronizedList(new ArrayList<CaptureParams>());

        mLastSegmentation = System.currentTimeMillis();

        storageManager = CaptureSession.getInstance();
    }

    @Override
    public void dataCenterNotify() {

        if (!mServiceStarted)
            return;

        if (System.currentTimeMillis() - mLastSegmentation <= SEND_INTERVAL_MS)
            return;

        if (!((WebSocketClient2) mSender).connected)
            return;

        // Both frames are taken before either is checked; if one is missing, nothing is sent this
        // time.
        Frame backframe = mDataCenter.takeBackFrame(true);
        Frame frontframe = mDataCenter.takeFrontFrame(true);

        if (backframe == null)
            return;

        if (frontframe == null)
            return;

        // Scales so that the shorter side becomes 352 and the aspect ratio is kept: a 720x1280
        // frame gives 352x625 and a 1280x720 frame gives 625x352, because the float result is
        // truncated.
        int rw = 352;

        int w = frontframe.width;
        int h = frontframe.height;
        int rh = h;
        if (w < h) {
            rh = (int) (rw / (float) w * h);
        } else {
            rh = rw;
            rw = (int) (rh / (float) h * w);
        }

        BitmapHolder bm = ((BitmapProcessor) mImageProcessor).yuvToBitmap(frontframe.bytes, w, h);
        BitmapHolder scaled = ((BitmapProcessor) mImageProcessor).scaleToFit(bm, rw, rh);
        byte[] bytes = ((BitmapProcessor) mImageProcessor).compressBitmap(scaled, AppConfig.getInstance().getFrameRate());

        // The record's rotation field holds the request ID, which onResult compares with the
        // response ID; width and height keep the scaled size for mapping corners back.
        CaptureParams cp = new CaptureParams();
        cp.timestamp = frontframe.timestamp;
        cp.width = rw;
        cp.height = rh;
        cp.rotation = ((WebSocketClient2) mSender).nextRequestId();
        mResults.add(cp);

        WebSocketClient2 client = (WebSocketClient2) mSender;
        SessionState state = this.mCurrentState;
        client.sendRequest(RequestFactory.createSegmentationRequest(cp.rotation, bytes, client.token,
                state, Boolean.FALSE, Boolean.FALSE), state);

        // Updated only after a send, so dropped notifies do not push back the next attempt.
        mLastSegmentation = System.currentTimeMillis();
    }

    public CaptureParams getResult() {
        // Never null: returns an empty CaptureParams until a response with corners has been
        // matched.
        return mResult == null ? new CaptureParams() : mResult;
    }

    @Override
    public IDnowResponseWrapper onResult(WebSocketResponse response) {

        // The event name depends on the state; any other state, or null, records an empty name.
        String event;
        if (mCurrentState == null) {
            event = "";
        } else {
            switch (mCurrentState) {
                case FRONT_SEGMENTATION:
                    event = "Front Segmentation finished*";
                    break;
                case BACK_SEGMENTATION:
                    event = "Back Segmentation finished*";
                    break;
                default:
                    event = "";
                    break;
            }
        }
        InsightsTracker.recordEvent(event);
        SegmentationResponse r = (SegmentationResponse) response;
        Corners corners = r.getData().getCorners();

        // In stored-image mode the corners go straight into the session metadata; any state other
        // than FRONT_SEGMENTATION, null included, writes the back metadata.
        if (corners != null && AppConfig.getInstance().isStoredImageMode()) {
            if (mCurrentState != null && mCurrentState == SessionState.FRONT_SEGMENTATION)
                storageManager.frontMetadata = Quad.fromCorners(corners);
            else
                storageManager.backMetadata = Quad.fromCorners(corners);
        }

        // Only the first pending entry with the response's ID is handled. The stored-image request
        // from onStart has no entry, so for it only the metadata update above applies.
        int rotation = r.getId();
        for (int i = 0; i < mResults.size(); i++) {
            CaptureParams cp = mResults.get(i);
            if (cp.rotation != rotation)
                continue;
            if (corners != null) {
                // A response with corners ends live sending.
                stop();
                cp.metadata = Quad.fromCorners(corners);
                cp.metadata.validate();

                // keep only the front frame this result belongs to
                synchronized (mDataCenter.frontLock) {
                    FrameBuffer frontFrames = mDataCenter.frontFrames;
                    Frame matching = frontFrames.findFrame(cp.timestamp);
                    if (matching != null) {
                        frontFrames.recentFrames.clear();
                        frontFrames.recentFrames.add(matching);
                    }
                }

                // The back frame with the same timestamp is selected too, so front and back stay
                // paired.
                mDataCenter.selectBackFrame(cp.timestamp);

                mResult = cp;

                Frame out = mDataCenter.getFrontFrame(cp.timestamp);
                Frame out1 = mDataCenter.getBackFrame(cp.timestamp);

                if (out != null) {
                    // Factor from the scaled image back to the full frame, used for both axes
                    // because scaling kept the aspect ratio: with a 1280-wide frame and width 625
                    // it is about 2.048, so a coordinate of 100 becomes about 204.8.
                    float x = out.width / (float) mResult.width;
                    if (mCurrentState != null &&
                            mCurrentState == SessionState.FRONT_SEGMENTATION) {
                        // Front segmentation fills frontFrameFallback and backFrameFallback, while
                        // back segmentation fills the separate frontFallbackFrame and
                        // backFallbackFrame fields.
                        storageManager.frontFrameFallback = out;
                        storageManager.backFrameFallback = out1;
                        // The coordinates are four x,y pairs in indices 0 to 7, each scaled by the
                        // same factor into a new quad.
                        float frontFallbackTopX = mResult.metadata.coordinates[0] * x;
                        float frontFallbackTopY = mResult.metadata.coordinates[1] * x;
                        float frontFallbackRightX = mResult.metadata.coordinates[2] * x;
                        float frontFallbackRightY = mResult.metadata.coordinates[3] * x;
                        float frontFallbackBottomX = mResult.metadata.coordinates[4] * x;
                        float frontFallbackBottomY = mResult.metadata.coordinates[5] * x;
                        float frontFallbackLeftX = mResult.metadata.coordinates[6] * x;
                        float frontFallbackLeftY = mResult.metadata.coordinates[7] * x;

                        storageManager.frontMetadata = new Quad(frontFallbackTopX, frontFallbackTopY,
                                frontFallbackRightX, frontFallbackRightY,
                                frontFallbackBottomX, frontFallbackBottomY,
                                frontFallbackLeftX, frontFallbackLeftY);
                    } else if (mCurrentState != null &&
                            mCurrentState == SessionState.BACK_SEGMENTATION) {
                        storageManager.frontFallbackFrame = out;
                        storageManager.backFallbackFrame = out1;

                        float backFallbackTopX = mResult.metadata.coordinates[0] * x;
                        float backFallbackTopY = mResult.metadata.coordinates[1] * x;
                        float backFallbackRightX = mResult.metadata.coordinates[2] * x;
                        float backFallbackRightY = mResult.metadata.coordinates[3] * x;
                        float backFallbackBottomX = mResult.metadata.coordinates[4] * x;
                        float backFallbackBottomY = mResult.metadata.coordinates[5] * x;
                        float backFallbackLeftX = mResult.metadata.coordinates[6] * x;
                        float backFallbackLeftY = mResult.metadata.coordinates[7] * x;

                        storageManager.backMetadata = new Quad(backFallbackTopX, backFallbackTopY,
                                backFallbackRightX, backFallbackRightY,
                                backFallbackBottomX, backFallbackBottomY,
                                backFallbackLeftX, backFallbackLeftY);
                    }
                }

                // All pending entries are dropped once corners are found, since sending has
                // stopped.
                mResults.clear();
            } else {
                // Without corners, the frames with that timestamp are removed from the data center
                // and only this entry is dropped, so other pending requests can still match.
                mDataCenter.removeFrontFrame(cp.timestamp);
                mDataCenter.removeBackFrame(cp.timestamp);

                mResults.remove(i);
            }

            break;
        }

        return new IDnowResponseWrapper<>(mCurrentState, response);
    }

    @Override
    public void onStart(IDnowStartStateData data) {

        synchronized (mLock) {

            SessionState state = data.getState();

            mCurrentState = state;
            String event;
            if (state == null) {
                event = "";
            } else {
                switch (state) {
                    case FRONT_SEGMENTATION:
                        event = "Front Segmentation started*";
                        break;
                    case BACK_SEGMENTATION:
                        event = "Back Segmentation started*";
                        break;
                    default:
                        event = "";
                        break;
                }
            }
            // The event is recorded even when the service is already started.
            InsightsTracker.recordEvent(event);

            // A second start while live sending is on only updates the state and the event; frames
            // and pending entries are kept.
            if (mServiceStarted)
                return;

            // Old frames are cleared so that only frames from this run can be matched.
            mDataCenter.clearBackFrames();
            mDataCenter.clearFrontFrames();

            if (AppConfig.getInstance().isStoredImageMode()) {
                // the stored document image is segmented instead of live frames
                WebSocketClient2 client = (WebSocketClient2) mSender;
                SessionState currentState = mCurrentState;
                byte[] bytes = CaptureSession.getInstance().getDocumentBytes(mCurrentState, 30);
                int requestId = client.nextRequestId();
                client.sendRequest(RequestFactory.createSegmentationRequest(requestId, bytes, client.token,
                        currentState, Boolean.FALSE, Boolean.FALSE), currentState);
            } else {
                // Live sending starts only outside stored-image mode; in that mode the single
                // request above is all that is sent.
                mServiceStarted = true;
            }
        }
    }

    /**
     * Unlike stop, this also drops pending requests, and it does not take the lock.
     */
    public void reset() {
        mServiceStarted = false;
        mResults.clear();
    }

    /**
     * Stops sending only; pending entries stay, so late responses can still match.
     */
    public void stop() {
        synchronized (mLock) {
            mServiceStarted = false;
        }
    }
}
