/*
 * Server reply to a reconnect: it carries only an id and a token, with no payload, and always sets
 * the next state to START, the same value named in its @DefaultState annotation.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * This class is used as the response for the reconnect operation.
 */
@DefaultState(state = SessionState.START)
public class ReconnectResponse extends WebSocketResponse<DataPayload> {

    @JsonCreator
    public ReconnectResponse(@JsonProperty("id") int id,
                             @JsonProperty("token") String token) {
        super(id, Command.RECONNECT, Version.getCurrent(), token, null, SessionState.START);
    }
}
