/*
 * Defines the acknowledgement for the ESIGNING_SIGNING_SUBMITTED command. It carries only the
 * request id, the token and the session state the receiver should move to, and has no data
 * payload.
 */
package de.valvidex.ai.websocket.esigning;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Response, sent as a acknowledgement.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EsigningSigningSubmittedResponse extends WebSocketResponse<DataPayload> {

    public EsigningSigningSubmittedResponse(@JsonProperty(value = "id") int id,
                                            @JsonProperty(value = "token") String token,
                                            @JsonProperty(value = "next_state") SessionState nextState) {
        // The command and the current protocol version are fixed here, so callers supply only id,
        // token and next state. The null argument means the response has no data section.
        super(id, Command.ESIGNING_SIGNING_SUBMITTED, Version.getCurrent(), token, null, nextState);
    }
}
