package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Request to verify the document image.
 * For this request the document image saved on the server is compared to the document image (and corners) sent
 * as the request payload.
 */
public class DocumentImageVerificationRequest extends WebSocketRequest<DocumentImageVerificationRequest.Data> {
    @JsonCreator
    public DocumentImageVerificationRequest(
            @JsonProperty("id") final int id,
            @JsonProperty("data") final Data data,
            @JsonProperty("token") final String token,
            @JsonProperty("state") final SessionState state
    ) {
        super(id, Command.DOCUMENT_IMAGE_VERIFICATION, Version.getCurrent(), token, data, state);
    }

    /**
     * toString leaves out the image bytes and logs only the corners.
     */
    public static class Data implements DataPayload {
        /**
         * The key is "document_image" here, while the capture request uses "image".
         */
        private static final String FIELD_DOCUMENT_IMAGE = "document_image";

        /**
         * The corners of the document in the image frame.
         */
        @JsonProperty("corners")
        private final Corners corners;

        /**
         * The document image that will be compared to the one saved on the server
         */
        @JsonProperty(FIELD_DOCUMENT_IMAGE)
        private final byte[] documentImage;

        @JsonCreator
        public Data(@JsonProperty("corners") Corners corners, @JsonProperty(FIELD_DOCUMENT_IMAGE) byte[] documentImage) {
            this.corners = corners;
            this.documentImage = documentImage;
        }

        public Corners getCorners() {
            return corners;
        }

        public byte[] getDocumentImage() {
            return documentImage;
        }

        @Override
        public String toString() {
            return "DocumentImageVerificationRequestData{" +
                    "corners=" + corners +
                    '}';
        }
    }
}
