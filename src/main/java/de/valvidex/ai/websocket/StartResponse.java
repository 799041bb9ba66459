/*
 * Describes the reply to a session start request. The state comes from the "next_state" key, the
 * command is always START, the version is the current one, and no data payload is attached.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class StartResponse extends WebSocketResponse<DataPayload>{


    @JsonCreator
    public StartResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState nextState) {

        super(id, Command.START, Version.getCurrent(), token, null, nextState);
    }
}
