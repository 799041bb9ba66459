/*
 * Reply to the document upload, carrying no payload. The command is taken from the JSON and kept,
 * whatever its value; data is null and the state comes from next_state.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Response to the {@link JalvoLiaDocumentRequest}.
 */
public class JalvoLiaDocumentResponse extends WebSocketResponse<DataPayload> {
    @JsonCreator
    public JalvoLiaDocumentResponse(
            @JsonProperty("id") final int id,
            @JsonProperty("command") final Command command,
            @JsonProperty("token") final String token,
            @JsonProperty("next_state") final SessionState state) {
        super(id, command, Version.getCurrent(), token, null, state);
    }
}
