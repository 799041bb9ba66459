/*
 * Models the bank-transfer start request, which has no payload: the constructor passes null data,
 * the command BANKTRANSFER_START and the current version, so only id, token and state come from
 * the JSON.
 */
package de.valvidex.ai.websocket.banktransfer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankTransferStartRequest extends WebSocketRequest<DataPayload> {
    public BankTransferStartRequest(@JsonProperty("id") int id, @JsonProperty("token") String token, @JsonProperty("state") SessionState state ) {
        super(id, Command.BANKTRANSFER_START, Version.getCurrent(), token, null, state);
    }
}
