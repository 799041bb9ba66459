/*
 * Reply to a heartbeat that carries only id and token, with no payload and no next state.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Response to a heartbeat request. Returns empty data.
 */
@DefaultState(state = SessionState.NONE)
public class HeartbeatResponse extends WebSocketResponse<DataPayload>
{

    @JsonCreator
    public HeartbeatResponse(@JsonProperty("id") int id,
                             @JsonProperty("token") String token)
    {
        // Null data and null state mean the reply holds nothing beyond the HEARTBEAT command, the
        // current version and the given id and token.
        super(id, Command.HEARTBEAT, Version.getCurrent(), token, null, null);
    }
}
