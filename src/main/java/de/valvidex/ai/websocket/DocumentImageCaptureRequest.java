/*
 * Request that sends a captured document image together with the detected document corners.
 * Jackson builds it from id, data, token and state, and the constructor sets the command and
 * version.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Request to capture a document image.
 */
public class DocumentImageCaptureRequest extends WebSocketRequest<DocumentImageCaptureRequest.Data> {
    @JsonCreator
    public DocumentImageCaptureRequest(
            @JsonProperty("id") final int id,
            @JsonProperty("data") final Data data,
            @JsonProperty("token") final String token,
            @JsonProperty("state") final SessionState state
    ) {
        super(id, Command.DOCUMENT_IMAGE_CAPTURE, Version.getCurrent(), token, data, state);
    }

    public static class Data implements DataPayload {
        /**
         * The corners of the document in the image frame.
         */
        @JsonProperty("corners")
        private final Corners corners;

        /**
         * The captured document image
         */
        @JsonProperty("image")
        private final byte[] documentImage;

        /**
         * Image comes first and corners second, the reverse of the field order, so Java callers
         * must pass them in this order. Neither argument is checked for null.
         */
        @JsonCreator
        public Data(@JsonProperty("image") byte[] documentImage, @JsonProperty("corners") Corners corners) {
            this.corners = corners;
            this.documentImage = documentImage;
        }

        public Corners getCorners() {
            return corners;
        }

        /**
         * Returns the stored array itself, so a caller who changes it also changes this payload.
         */
        public byte[] getDocumentImage() {
            return documentImage;
        }
    }
}
