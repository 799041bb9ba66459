/*
 * Models the server's answer to FINISH_DOCUMENT_COMPONENT, carrying only id, token and the next
 * session state, with no payload.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class FinishDocumentComponentResponse extends WebSocketResponse<DataPayload> {

    /**
     * The state comes from "next_state"; data is always null and the version comes from
     * Version.getCurrent().
     */
    @JsonCreator
    public FinishDocumentComponentResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState state) {
        super(
                id,
                Command.FINISH_DOCUMENT_COMPONENT,
                Version.getCurrent(),
                token,
                null,
                state
        );
    }
}
