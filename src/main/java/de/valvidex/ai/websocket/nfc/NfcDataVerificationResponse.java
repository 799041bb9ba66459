/*
 * Defines the acknowledgement for NFC_DATA_VERIFICATION, carrying the id, token and next session
 * state with no data payload.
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
 * Response that informs the client that {@link NfcDataVerificationRequest}
 * was accepted and verification has started.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NfcDataVerificationResponse extends WebSocketResponse<DataPayload> {

    @JsonCreator
    public NfcDataVerificationResponse(@JsonProperty(value = "id") int id,
                                  @JsonProperty(value = "token") String token,
                                  @JsonProperty(value = "next_state") SessionState nextState) {
        // Shares its command with NfcDataVerificationRequest, so the command lookup in
        // MessagePackHelper cannot tell them apart. Whether unpackRequest or unpackResponse is
        // called decides which class is built.
        super(id, Command.NFC_DATA_VERIFICATION, Version.getCurrent(), token, null, nextState);
    }
}
