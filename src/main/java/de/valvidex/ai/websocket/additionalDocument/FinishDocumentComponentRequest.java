/*
 * Models the client request that ends the additional-document component under the
 * FINISH_DOCUMENT_COMPONENT command; it carries no payload, only id, token and the current state.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class FinishDocumentComponentRequest extends WebSocketRequest<DataPayload> {

    /**
     * The data argument is always null, and the command and version are fixed here rather than
     * read from the JSON.
     */
    @JsonCreator
    public FinishDocumentComponentRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state) {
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
