/*
 * Models the server message for SHOW_DOCUMENT_DATA_INPUT, carrying id, token and a session state,
 * with no payload.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class ShowDocumentDataInputResponse extends WebSocketResponse<DataPayload> {

    /**
     * The data passed upward is always null, and both the command and the version are fixed here
     * rather than read from the JSON.
     */
    @JsonCreator
    public ShowDocumentDataInputResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("command") SessionState state) {
        super(id, Command.SHOW_DOCUMENT_DATA_INPUT, Version.getCurrent(), token, null, state);
    }
}
