/*
 * Models the client's verdict on a previously captured document image: which image, and whether it
 * is accepted. The constructor fixes the command to DOCUMENT_IMAGE_CONFIRMATION and the version to
 * Version.getCurrent(), taking only id, token, data and state from the JSON.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class DocumentImageConfirmationRequest extends WebSocketRequest<DocumentImageConfirmationRequest.Data> {

    /**
     * The payload may be null when the "data" key is missing, since nothing here checks it.
     */
    @JsonCreator
    public DocumentImageConfirmationRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("data") Data data,
            @JsonProperty("state") SessionState state) {
        super(
                id,
                Command.DOCUMENT_IMAGE_CONFIRMATION,
                Version.getCurrent(),
                token,
                data,
                state
        );
    }

    /**
     * Jackson uses the no-argument constructor and then sets fields by their JSON keys; image_id
     * uses the same key as the capture response, so a client can echo that value back.
     */
    public static class Data implements DataPayload {
        @JsonProperty("image_id")
        int imageId;

        /**
         * A message without "accept" leaves this false, so a missing answer reads as a rejection.
         */
        @JsonProperty("accept")
        boolean accept;

        public Data(int imageId, boolean accept) {
            this.imageId = imageId;
            this.accept = accept;
        }

        public Data() {
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public boolean isAccept() {
            return accept;
        }

        public void setAccept(boolean accept) {
            this.accept = accept;
        }
    }
}
