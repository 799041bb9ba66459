/*
 * Keep-alive message from the client: only id and token are read from JSON, and the request
 * carries no payload.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Heartbeat request to signal client is alive.
 */
@DefaultState(state = SessionState.NONE)
public class HeartbeatRequest extends WebSocketRequest<DataPayload>
{
    @JsonCreator
    protected HeartbeatRequest(@JsonProperty("id") int id, @JsonProperty("token") String token)
    {
        // Both payload and state are passed as null; the constructor takes no state argument at
        // all.
        super(id, Command.HEARTBEAT, Version.getCurrent(), token, null, null);
    }
}
