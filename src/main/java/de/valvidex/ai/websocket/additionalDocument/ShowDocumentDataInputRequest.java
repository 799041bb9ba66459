/*
 * Models the request for the SHOW_DOCUMENT_DATA_INPUT command, carrying only id, token and state,
 * with no payload.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.OcrRequest;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class ShowDocumentDataInputRequest extends WebSocketRequest<OcrRequest.Data> {

    /**
     * Although the type parameter is OcrRequest.Data, this constructor always passes null as the
     * data, and the version comes from Version.getCurrent().
     */
    @JsonCreator
    public ShowDocumentDataInputRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state) {
        super(id, Command.SHOW_DOCUMENT_DATA_INPUT, Version.getCurrent(), token, null, state);
    }
}
