/*
 * Describes a client request to show an instruction. Jackson passes id, token and the JSON "state"
 * value to the constructor, which fixes the command to SHOW_INSTRUCTION, stamps the current
 * protocol version and sends no data payload.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class ShowInstructionRequest extends WebSocketRequest<DataPayload>{
    @JsonCreator
    protected ShowInstructionRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state) {

        super(id, Command.SHOW_INSTRUCTION, Version.getCurrent(), token, null, state);
    }
}
