/*
 * Server reply to a document image capture, carrying no payload; only id, token and the session
 * state from next_state come from JSON.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Response to the request of capturing a document image
 */
public class DocumentImageCaptureResponse extends WebSocketResponse<DataPayload> {
    @JsonCreator
    public DocumentImageCaptureResponse(
            @JsonProperty("id") final int id,
            @JsonProperty("token") final String token,
            @JsonProperty("next_state") final SessionState state
    ) {
        // Data is passed as null, so the next state is the only outcome this reply carries.
        super(id, Command.DOCUMENT_IMAGE_CAPTURE, Version.getCurrent(), token, null, state);
    }
}
