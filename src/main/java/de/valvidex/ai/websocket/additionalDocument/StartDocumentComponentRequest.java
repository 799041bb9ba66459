/*
 * Models the client request that opens the additional-document component under
 * START_DOCUMENT_COMPONENT, carrying only id, token and the current state.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class StartDocumentComponentRequest extends WebSocketRequest<DataPayload> {

    /**
     * The payload is always null; the command and the version from Version.getCurrent() are set
     * here, not read from the JSON.
     */
    @JsonCreator
    public StartDocumentComponentRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state) {
        super(
                id,
                Command.START_DOCUMENT_COMPONENT,
                Version.getCurrent(),
                token,
                null,
                state
        );
    }
}
