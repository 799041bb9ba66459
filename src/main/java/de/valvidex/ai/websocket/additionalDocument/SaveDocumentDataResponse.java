/*
 * Models the server's acknowledgement of submitted document data under SUBMIT_DOCUMENT_DATA_INPUT;
 * it carries id, token and the next session state, with a null payload.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class SaveDocumentDataResponse extends WebSocketResponse<DataPayload> {

    /**
     * No data parameter exists, so the superclass always receives null data, and the version comes
     * from Version.getCurrent().
     */
    @JsonCreator
    public SaveDocumentDataResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState state) {
        super(
                id,
                Command.SUBMIT_DOCUMENT_DATA_INPUT,
                Version.getCurrent(),
                token,
                null,
                state
        );
    }
}
