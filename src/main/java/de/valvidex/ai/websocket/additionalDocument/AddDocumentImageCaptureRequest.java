/*
 * Models the client message that delivers one captured image of an additional document. Jackson
 * builds it through the annotated constructor, which fixes the command to
 * ADDITIONAL_DOCUMENT_IMAGE_CAPTURE and takes the version from Version.getCurrent() instead of
 * reading either from the JSON.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class AddDocumentImageCaptureRequest extends WebSocketRequest<AddDocumentImageCaptureRequest.Data> {

    /**
     * Request classes read the session state from the "state" key, while the matching responses
     * read it from "next_state".
     */
    @JsonCreator
    public AddDocumentImageCaptureRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("data") Data data,
            @JsonProperty("state") SessionState state) {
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
        @JsonProperty("document_image")
        private final byte[] documentImage;

        /**
         * Jackson decodes document_image from a Base64 string into bytes; if the key is absent the
         * array stays null, and the getter hands out the stored array itself.
         */
        @JsonCreator
        public Data(@JsonProperty("document_image") byte[] documentImage) {
            this.documentImage = documentImage;
        }

        public byte[] getDocumentImage() {
            return documentImage;
        }
    }
}
