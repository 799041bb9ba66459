/*
 * Asks for a face comparison, sending only id, token and session state; the command is COMPARISON
 * and the data payload is null.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Requests a face comparison; carries no data payload.
 */
public class FaceComparisonRequest extends WebSocketRequest<DataPayload> {
    /**
     * Protected, so code in other packages reaches this constructor only through subclasses.
     */
    @JsonCreator
    protected FaceComparisonRequest(
            @JsonProperty("id") final int id,
            @JsonProperty("token") final String token,
            @JsonProperty("state") final SessionState state) {
        super(id, Command.COMPARISON, Version.getCurrent(), token, null, state);
    }
}
