/*
 * Defines the NFC_MRZ_SCANNING request, a payload-free message carrying the id, the token and the
 * sender's current session state under the "state" key.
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
 * Request of sent by server to indicate to client
 * it needs to start MRZ scanning.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NfcMrzScanningRequest extends WebSocketRequest<DataPayload> {

    @JsonCreator
    public NfcMrzScanningRequest(@JsonProperty(value = "id") int id,
                             @JsonProperty(value = "token") String token,
                             @JsonProperty(value = "state") SessionState state) {
        // Command and version are fixed by this constructor, and the null argument means no data
        // section is sent.
        super(id, Command.NFC_MRZ_SCANNING, Version.getCurrent(), token, null, state);
    }
}
