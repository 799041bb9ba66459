/*
 * Inbound request for the EMIRATES_NFC_DATA_PROCESS command, carrying one NFC data string in its
 * payload. Jackson builds the request and its nested Data through their annotated constructors and
 * skips unknown keys at both levels.
 */
package de.valvidex.ai.websocket.emiratesnfc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmiratesNfcDataProcessRequest extends WebSocketRequest<EmiratesNfcDataProcessRequest.Data> {

    /**
     * Only id, token, state and data are bound from the JSON. The command is fixed to
     * EMIRATES_NFC_DATA_PROCESS, and the version is taken from Version.getCurrent() at
     * construction time.
     */
    @JsonCreator
    public EmiratesNfcDataProcessRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state,
            @JsonProperty("data") Data data) {
        super(id, Command.EMIRATES_NFC_DATA_PROCESS, Version.getCurrent(), token, data, state);
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        @JsonProperty("nfcData")
        private final String nfcData;

        @JsonCreator
        public Data(@JsonProperty("nfcData") String nfcData) {
            this.nfcData = nfcData;
        }

        public String getNfcData() {
            return nfcData;
        }

        /**
         * Prints the whole nfcData value without quotes.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "nfcData=" + nfcData +
                    '}';
        }
    }

}
