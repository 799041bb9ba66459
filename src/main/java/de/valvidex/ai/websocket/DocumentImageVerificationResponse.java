package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Response to the request to verify a document image.
 * Contains the result and an optional message e.g. for an error code
 */
public class DocumentImageVerificationResponse extends WebSocketResponse<DocumentImageVerificationResponse.Data> {
    @JsonCreator
    public DocumentImageVerificationResponse(
            @JsonProperty("id") final int id,
            @JsonProperty("token") final String token,
            @JsonProperty("next_state") final SessionState state,
            @JsonProperty("data") final Data data
    ) {
        super(id, Command.DOCUMENT_IMAGE_VERIFICATION, Version.getCurrent(), token, data, state);
    }

    /**
     * Holds the verification outcome. A missing "result" key reads as false.
     */
    public static class Data implements DataPayload {
        /**
         * The result of the verification: true if the two document images are similar (the same document was saved)
         */
        @JsonProperty("result")
        private final boolean result;

        /**
         * An optional message field that e.g. contains the error code
         */
        @JsonProperty("message")
        private final String message;

        @JsonCreator
        public Data(@JsonProperty("result") boolean result, @JsonProperty("message") String message) {
            this.result = result;
            this.message = message;
        }

        public boolean getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }

        /**
         * The label says "RequestData" although this is response data, so log searches should use
         * that text.
         */
        @Override
        public String toString() {
            return "DocumentImageVerificationRequestData{" +
                    "result=" + result +
                    ", message=" + message +
                    '}';
        }
    }
}
