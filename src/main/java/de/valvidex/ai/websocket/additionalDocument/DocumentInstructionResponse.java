/*
 * Models the server message for the SHOW_DOCUMENT_INSTRUCTION command, which carries no payload,
 * only id, token and the next session state.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class DocumentInstructionResponse extends WebSocketResponse<DataPayload> {

    /**
     * The payload passed to the superclass is always null; the version comes from
     * Version.getCurrent(), not from the message.
     */
    @JsonCreator
    public DocumentInstructionResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState state) {
        super(
                id,
                Command.SHOW_DOCUMENT_INSTRUCTION,
                Version.getCurrent(),
                token,
                null,
                state
        );
    }
}
