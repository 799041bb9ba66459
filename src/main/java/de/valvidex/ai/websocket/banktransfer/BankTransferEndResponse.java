/*
 * Models the reply to a bank-transfer end message: it carries only id, token and a session state
 * taken from the JSON name next_state, and always passes null as its payload, with command and
 * version supplied as in the request.
 */
package de.valvidex.ai.websocket.banktransfer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankTransferEndResponse extends WebSocketResponse<DataPayload> {
    public BankTransferEndResponse(@JsonProperty("id") int id, @JsonProperty("token") String token, @JsonProperty("next_state") SessionState state) {
        super(id, Command.BANKTRANSFER_END, Version.getCurrent(), token, null, state);
    }
}
