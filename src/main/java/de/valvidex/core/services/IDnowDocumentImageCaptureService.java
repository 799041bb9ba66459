/*
 * Sends a document image capture request when a front or back capture state starts, and hands the
 * server response back tagged with that state. onStart stores the state, records a start event and
 * calls sendImageCaptureData. That method picks the front or back frame and metadata from the
 * shared CaptureSession singleton. When manual OCR is enabled in AppConfig, it delegates to
 * goManualOCR, which sends stored frame bytes instead of converting a frame. onResult records a
 * finish event and wraps the response with the current state; sender must be a WebSocketClient2
 * because every send casts it.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.ImageProcessor2;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.Quad;

public class IDnowDocumentImageCaptureService implements IDnowService {

    private Connectable sender;
    private ImageProcessor2 imageProcessor;
    /**
     * The CaptureSession singleton is fetched once at construction; goManualOCR fetches the
     * instance again rather than using this field.
     */
    private CaptureSession storageManager;

    /**
     * Set only by onStart; every request and the result wrapper use the value from the latest
     * start.
     */
    private SessionState currentState;

    public IDnowDocumentImageCaptureService(Connectable sender, ImageProcessor2 imageProcessor) {
        this.sender = sender;
        this.imageProcessor = imageProcessor;
        storageManager = CaptureSession.getInstance();
    }

    /**
     * Expects currentState to be set, since the switch reads it first. The four FRONT_ states send
     * frontFrameBytes, the four BACK_ states send backFrameBytes, and any other state falls back
     * to frameBytes, all sent without conversion.
     */
    private void goManualOCR() {
        CaptureSession session = CaptureSession.getInstance();
        byte[] bytes;
        switch (currentState) {
            case FRONT_SEGMENTATION:
            case FRONT_CLASSIFICATION:
            case FRONT_DOCUMENT_IMAGE_CAPTURE:
            case FRONT_OCR:
                bytes = session.frontFrameBytes;
                break;
            case BACK_SEGMENTATION:
            case BACK_CLASSIFICATION:
            case BACK_DOCUMENT_IMAGE_CAPTURE:
            case BACK_OCR:
                bytes = session.backFrameBytes;
                break;
            default:
                bytes = session.frameBytes;
                break;
        }
        CaptureSession metadataSession = CaptureSession.getInstance();
        Quad metadata = null;
        // Any non-null state outside the four front states takes backMetadata, so a state that
        // chose frameBytes above is paired with the back metadata.
        if (currentState != null) {
            // The front states here match the front states of the byte selection above.
            if (currentState != SessionState.FRONT_OCR && currentState != SessionState.FRONT_DOCUMENT_IMAGE_CAPTURE
                    && currentState != SessionState.FRONT_SEGMENTATION && currentState != SessionState.FRONT_CLASSIFICATION) {
                metadata = metadataSession.backMetadata;
            } else {
                metadata = metadataSession.frontMetadata;
            }
        }
        // When no metadata is stored for the chosen side, the request is sent with null corners
        // instead of failing.
        Corners corners = metadata != null? metadata.toCorners() : null;
        // Request id and token are both read from the same client that sends the request.
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createDocumentImageCaptureRequest(
                client.nextRequestId(),
                client.token,
                currentState,
                bytes,
                corners), currentState);
    }

    private void sendImageCaptureData() {
        Frame currentFrame;
        Quad metadata;
        boolean stateNotNull = currentState != null;
        // Only FRONT_DOCUMENT_IMAGE_CAPTURE selects the front side; BACK_DOCUMENT_IMAGE_CAPTURE,
        // any other state and null all use the back frame and back metadata.
        boolean isFrontImageCapture = currentState == SessionState.FRONT_DOCUMENT_IMAGE_CAPTURE;
        byte[] data = null;

        if (stateNotNull && isFrontImageCapture) {
            currentFrame = storageManager.getFrontFrame();
            metadata = storageManager.frontMetadata;
        } else {
            currentFrame = storageManager.getBackFrame();
            metadata = storageManager.backMetadata;
        }

        // The manual OCR check runs after frame selection, so the frame chosen above is not used
        // on this path; goManualOCR picks its own bytes.
        if (AppConfig.getInstance().isManualOcrEnabled()){
            goManualOCR();
            return;
        } else if (currentFrame != null) {
            // The YUV frame is converted to a bitmap using its own width and height, then
            // compressed with AppConfig.getFrameRate() as the second compressBitmap argument.
            data = ((BitmapProcessor) imageProcessor).compressBitmap(((BitmapProcessor) imageProcessor).yuvToBitmap(currentFrame.bytes,
                    currentFrame.width,
                    currentFrame.height), AppConfig.getInstance().getFrameRate());
            WebSocketClient2 client = (WebSocketClient2) this.sender;
            client.sendRequest(RequestFactory.createDocumentImageCaptureRequest(
                    client.nextRequestId(),
                    client.token,
                    currentState,
                    data,
                    metadata.toCorners()), currentState);
        }
    }

    @Override
    public IDnowResponseWrapper onResult(WebSocketResponse response) {
        // For any state other than the two capture states, the id stays empty and that empty name
        // is still passed to recordEvent.
        String id = "";
        if (currentState != null) {
            switch (currentState){
                case BACK_DOCUMENT_IMAGE_CAPTURE: id = "Back Document Image Capture finished*"; break;
                case FRONT_DOCUMENT_IMAGE_CAPTURE: id = "Front Document Image Capture finished*"; break;
                default: break;
            }
        }
        InsightsTracker.recordEvent(id);
        // stop has an empty body in this class.
        stop();
        // The state is not changed by the result; it stays as set by onStart.
        return new IDnowResponseWrapper(currentState, response);
    }

    public void stop() {}

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        String id = "";
        if (currentState != null) {
            switch (currentState){
                case BACK_DOCUMENT_IMAGE_CAPTURE: id = "Back Document Image Capture started*"; break;
                case FRONT_DOCUMENT_IMAGE_CAPTURE: id = "Front Document Image Capture started*"; break;
                default: break;
            }
        }
        InsightsTracker.recordEvent(id);
        sendImageCaptureData();
    }
}
