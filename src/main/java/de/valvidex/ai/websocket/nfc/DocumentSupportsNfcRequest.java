/*
 * Defines the DOCUMENT_SUPPORTS_NFC request, which carries the sender's current session state and
 * one boolean saying whether the document supports NFC. Jackson builds the envelope from the id,
 * token, state and data keys through the outer constructor, and the payload through the nested
 * Data constructor.
 */
package de.valvidex.ai.websocket.nfc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Request, containing information about document support of NFC.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentSupportsNfcRequest extends WebSocketRequest<DocumentSupportsNfcRequest.Data> {

    @JsonCreator
    public DocumentSupportsNfcRequest(@JsonProperty(value = "id") int id,
                                       @JsonProperty(value = "token") String token,
                                       @JsonProperty(value = "state") SessionState state,
                                       @JsonProperty(value = "data") Data data) {
        // This constructor always passes DOCUMENT_SUPPORTS_NFC and the current version; only id,
        // token, payload and state vary.
        super(id, Command.DOCUMENT_SUPPORTS_NFC, Version.getCurrent(), token, data, state);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        /**
         * The key is camelCase, unlike the snake_case "next_state" used by responses. Because the
         * field is a primitive boolean, a message without this key decodes as false, not null.
         */
        @JsonProperty(value = "documentSupportsNfc")
        private final boolean documentSupportsNfc;

        @JsonCreator
        public Data(@JsonProperty(value = "documentSupportsNfc") boolean documentSupportsNfc) {
            this.documentSupportsNfc = documentSupportsNfc;
        }

        public boolean isDocumentSupportsNfc() {
            return documentSupportsNfc;
        }

        @Override
        public String toString() {
            return "Data{" +
                "documentSupportsNfc=" + documentSupportsNfc +
                '}';
        }
    }
}
