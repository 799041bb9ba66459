/*
 * Models the server's reply to an image confirmation; it carries only id, token and next state,
 * and its command is fixed to DOCUMENT_IMAGE_CONFIRMATION.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class DocumentImageConfirmationResponse extends WebSocketResponse<DataPayload> {

    /**
     * No data parameter exists, so the payload passed upward is always null and any "data" key in
     * the JSON is not bound here.
     */
    @JsonCreator
    public DocumentImageConfirmationResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState state) {
        super(
                id,
                Command.DOCUMENT_IMAGE_CONFIRMATION,
                Version.getCurrent(),
                token,
                null,
                state
        );
    }
}
