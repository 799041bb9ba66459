/*
 * Defines the NFC_MRZ_SCANNING response, which carries the id, token and next session state and no
 * data payload.
 */
package de.valvidex.ai.websocket.nfc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Response sent by client app , to indicate that the
 * MRZ scanning is completed and data was collected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NfcMrzScanningResponse extends WebSocketResponse<DataPayload> {

    @JsonCreator
    public NfcMrzScanningResponse(@JsonProperty(value = "id") int id,
                                  @JsonProperty(value = "token") String token,
                                  @JsonProperty(value = "next_state") SessionState nextState) {
        // Mirrors NfcMrzScanningRequest with the same command and a null payload. Only the state
        // key differs: "next_state" here instead of "state".
        super(id, Command.NFC_MRZ_SCANNING, Version.getCurrent(), token, null, nextState);
    }
}
