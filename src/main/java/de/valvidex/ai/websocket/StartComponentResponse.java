/*
 * Describes the reply to a start-component request. The state comes from the "next_state" key, the
 * command is always START_COMPONENT, the version is the current one, and no data payload is sent.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class StartComponentResponse extends WebSocketResponse<DataPayload>{


    @JsonCreator
    public StartComponentResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState nextState) {

        super(id, Command.START_COMPONENT, Version.getCurrent(), token, null, nextState);
    }
}
