/*
 * Describes a client request to start a component. Jackson passes id, token and the JSON "state"
 * value to the constructor, which fixes the command to START_COMPONENT, stamps the current version
 * and attaches no data payload.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class StartComponentRequest extends WebSocketRequest<DataPayload>{
    @JsonCreator
    protected StartComponentRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state) {

        super(id, Command.START_COMPONENT, Version.getCurrent(), token, null, state);
    }
}
