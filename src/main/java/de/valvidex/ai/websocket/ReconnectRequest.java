/*
 * Reconnect request carrying just an id and a session token: the payload is null and the state is
 * always NONE, matching the class's @DefaultState. The constructor is protected, so
 * RequestFactory, in the same package, builds it.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * This class is used to request reconnect operation to the server.
 */
@DefaultState(state = SessionState.NONE)
public class ReconnectRequest extends WebSocketRequest<DataPayload> {

    @JsonCreator
    protected ReconnectRequest(@JsonProperty("id") int id,
                               @JsonProperty("token") String sessionToken) {
        super(id, Command.RECONNECT, Version.getCurrent(), sessionToken, null, SessionState.NONE);
    }
}
