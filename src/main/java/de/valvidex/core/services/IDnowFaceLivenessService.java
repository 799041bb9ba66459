/*
 * Sends a face liveness image for a look-left or look-right check. onStart stores the state and
 * takes the latest front frame from DataCenter, and getSelfieLastFrameAsJpeg turns it into an
 * image. The frame is converted from YUV to a bitmap, scaled to fit half its width and height, and
 * compressed with 100 as the second argument. FACE_LOOKLEFT_IMAGE_VERIFICATION sends a look-left
 * request; every other state, including null, sends a look-right request. Results go through the
 * base class.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.LivenessDetectionResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.Frame;
import de.valvidex.core.data.ImageProcessor2;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

public class IDnowFaceLivenessService extends IdnowAbstractService<LivenessDetectionResponse> {
    private DataCenter dataCenter;
    private ImageProcessor2 imageProcessor;

    /**
     * Holds the latest compressed image; overwritten on each taken frame and left unchanged when
     * no frame is available.
     */
    private byte[] lastImage;

    public IDnowFaceLivenessService(Connectable sender, DataCenter dataCenter, ImageProcessor2 imageProcessor) {
        super(sender);
        this.dataCenter = dataCenter;
        this.imageProcessor = imageProcessor;
    }

    /**
     * Returns null when DataCenter has no front frame. For example, a 1280x720 frame is scaled to
     * fit 640x360 before compression.
     */
    private byte[] getSelfieLastFrameAsJpeg() {
        byte[] result = null;
        Frame frameToSend = dataCenter.takeFrontFrame(false);
        if (frameToSend != null) {
            int width = frameToSend.width;
            int height = frameToSend.height;

            lastImage = ((BitmapProcessor) imageProcessor).compressBitmap(
                    ((BitmapProcessor) imageProcessor).scaleToFit(
                            ((BitmapProcessor) imageProcessor).yuvToBitmap(frameToSend.bytes, width, height), width / 2, height / 2), 100);
            result = lastImage;
        }

        return result;
    }

    private void sendFaceLeft(byte[] imageForVerification) {
        // A null image skips the request entirely, with no error reported.
        if (imageForVerification != null) {
            WebSocketClient2 client = (WebSocketClient2) this.sender;
            client.sendRequest(RequestFactory.createLookLeftFaceImageVerificationRequest(
                    client.nextRequestId(),
                    client.token,
                    currentState,
                    imageForVerification), currentState);
        }
    }

    private void sendFaceRight(byte[] imageForVerification) {
        if (imageForVerification != null) {
            WebSocketClient2 client = (WebSocketClient2) this.sender;
            client.sendRequest(RequestFactory.createRightFaceImageVerificationRequest(
                    client.nextRequestId(),
                    client.token,
                    currentState,
                    imageForVerification), currentState);
        }
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        // The null check comes first, so a null state falls to the look-right branch instead of
        // throwing.
        boolean isLookLeft = currentState != null && currentState.equals(SessionState.FACE_LOOKLEFT_IMAGE_VERIFICATION);
        if (isLookLeft) {
            sendFaceLeft(getSelfieLastFrameAsJpeg());
        } else {
            sendFaceRight(getSelfieLastFrameAsJpeg());
        }
    }
}
