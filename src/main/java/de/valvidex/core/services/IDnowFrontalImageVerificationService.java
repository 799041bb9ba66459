/*
 * Sends a frontal face image verification request when its state starts. onStart records a start
 * event and stores the state; when the start data is an IDnowManualSelfieStartData, it also stores
 * the manual selfie flag. getSelfieLastFrameAsJpeg then returns CaptureSession.backSegmentBytes
 * for a manual selfie, or else a front frame from DataCenter scaled to half size and compressed. A
 * null image means nothing is sent. onResult records a finish event and defers to the base class.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.FrontalFaceImageVerificationResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.ImageProcessor2;
import de.valvidex.core.dto.IDnowManualSelfieStartData;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.InsightsTracker;

class IDnowFrontalImageVerificationService extends IdnowAbstractService<FrontalFaceImageVerificationResponse> {

    /**
     * Only set when the start data is a manual selfie start, and never reset otherwise, so a later
     * plain start keeps the previous value.
     */
    private boolean isManualSelfie;
    private DataCenter dataCenter;
    private ImageProcessor2 imageProcessor;

    private byte[] lastImage;

    public IDnowFrontalImageVerificationService(Connectable sender, DataCenter dataCenter, ImageProcessor2 imageProcessor) {
        super(sender);
        this.dataCenter = dataCenter;
        this.imageProcessor = imageProcessor;
    }

    private byte[] getSelfieLastFrameAsJpeg() {
        byte[] result = null;

        if (isManualSelfie) {
            // The manual path returns the stored bytes as they are, with no conversion; they may
            // be null, in which case nothing is sent.
            lastImage = CaptureSession.getInstance().backSegmentBytes;
            result = lastImage;
        } else {
            Frame frameToSend = dataCenter.takeFrontFrame(false);
            if (frameToSend != null) {
                int width = frameToSend.width;
                int height = frameToSend.height;

                // Same pipeline as the automatic path: YUV to bitmap, scaled to fit half width and
                // height, then compressed with 100 as the second argument.
                lastImage = ((BitmapProcessor) imageProcessor).compressBitmap(
                        ((BitmapProcessor) imageProcessor).scaleToFit(
                    ((BitmapProcessor) imageProcessor).yuvToBitmap(frameToSend.bytes, width, height), width / 2, height / 2), 100);
                result = lastImage;
            }
        }

        return result;
    }

    private void sendCenterSelfie(byte[] imageForVerification) {
        if (imageForVerification != null) {
            WebSocketClient2 client = (WebSocketClient2) this.sender;
            client.sendRequest(RequestFactory.createFrontalFaceImageVerificationRequest(
                    client.nextRequestId(),
                    client.token,
                    currentState,
                    imageForVerification), currentState);
        }
    }

    @Override
    public IDnowResponseWrapper<FrontalFaceImageVerificationResponse> onResult(WebSocketResponse response) {
        InsightsTracker.recordEvent("Frontal Image Verification finished*");
        return super.onResult(response);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        InsightsTracker.recordEvent("Frontal Image Verification started*");
        if (stateData instanceof IDnowManualSelfieStartData) {
            IDnowManualSelfieStartData manualSelfieStart = (IDnowManualSelfieStartData) stateData;
            this.currentState = stateData.getState();
            this.isManualSelfie = manualSelfieStart.getData().isManualSelfie();
        } else {
            this.currentState = stateData.getState();
        }
        // Runs for both kinds of start, after the state and flag are set.
        sendCenterSelfie(getSelfieLastFrameAsJpeg());
    }
}
