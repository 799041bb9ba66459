package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Finish request to signal we are done with the idcheck and are waiting for a final result.
 */
@DefaultState(state = SessionState.PROCESSING_DATA)
public class FinishRequest extends WebSocketRequest<DataPayload>
{
    /**
     * Protected creator: Jackson can still reach it, but other code cannot build a finish request
     * directly.
     */
    @JsonCreator
    protected FinishRequest(@JsonProperty("id") int id, @JsonProperty("token") String token)
    {
        // No payload is carried, and the state is always PROCESSING_DATA, matching the
        // DefaultState annotation.
        super(id, Command.FINISH, Version.getCurrent(), token, null, SessionState.PROCESSING_DATA);
    }
}
