/*
 * Describes the reply to a show-instruction request. The state comes from the JSON "next_state"
 * key, not "state". The command is always SHOW_INSTRUCTION with the current version and no
 * payload, and the public constructor lets callers build replies directly.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class ShowInstructionResponse extends WebSocketResponse<DataPayload>{
    @JsonCreator
    public ShowInstructionResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState nextState) {

        super(id, Command.SHOW_INSTRUCTION, Version.getCurrent(), token, null, nextState);
    }
}
