/*
 * Defines the NFC_DATA_VERIFICATION request, whose data payload carries one readIdSessionId string
 * alongside the envelope's id, token and current session state. Jackson decodes the envelope
 * through the outer constructor and the payload through the nested Data constructor, both matching
 * keys by name.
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
 * Request containing readIdSessionId generated on NFC client,
 * which needs to be used to trigger verification on Identify side.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NfcDataVerificationRequest extends WebSocketRequest<NfcDataVerificationRequest.Data> {

    @JsonCreator
    public NfcDataVerificationRequest(@JsonProperty(value = "id") int id,
                                      @JsonProperty(value = "token") String token,
                                      @JsonProperty(value = "state") SessionState state,
                                      @JsonProperty(value = "data") Data data) {
        // Command and version are fixed here. The nested payload is passed on as decoded, so it is
        // null when the message has no "data" key.
        super(id, Command.NFC_DATA_VERIFICATION, Version.getCurrent(), token, data, state);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        /**
         * Keyed in camelCase as "readIdSessionId". A payload without that key decodes as null, and
         * neither constructor rejects it.
         */
        @JsonProperty(value = "readIdSessionId")
        private final String readIdSessionId;

        @JsonCreator
        public Data(@JsonProperty(value = "readIdSessionId") String readIdSessionId) {
            this.readIdSessionId = readIdSessionId;
        }

        public String getReadIdSessionId() {
            return readIdSessionId;
        }

        @Override
        public String toString() {
            return "Data{" +
                "readIdSessionId='" + readIdSessionId + '\'' +
                '}';
        }
    }
}
