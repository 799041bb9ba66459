/*
 * Models the reply to an additional-document image capture, carrying the id the server gives the
 * stored image. The constructor fixes the command to ADDITIONAL_DOCUMENT_IMAGE_CAPTURE and the
 * version to Version.getCurrent(), so neither is read from the JSON.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class AddDocumentImageCaptureResponse extends WebSocketResponse<AddDocumentImageCaptureResponse.Data> {

    /**
     * The session state is read from "next_state" here, not from the "state" key the request uses.
     */
    @JsonCreator
    public AddDocumentImageCaptureResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("data") Data data,
            @JsonProperty("next_state") SessionState state) {
        super(
                id,
                Command.ADDITIONAL_DOCUMENT_IMAGE_CAPTURE,
                Version.getCurrent(),
                token,
                data,
                state
        );
    }

    public static class Data implements DataPayload {
        @JsonProperty("image_id")
        int imageId;

        public Data(int imageId) {
            this.imageId = imageId;
        }

        public Data() {
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }
    }
}
