/*
 * Server reply to an abort, read from id and token only; the command is ABORT, the version is the
 * current one, and data and state are null.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

@SuppressWarnings("UnusedDeclaration")
@DefaultState(state = SessionState.NONE)
public class AbortResponse extends WebSocketResponse<DataPayload> {
    @JsonCreator
    public AbortResponse(
            @JsonProperty("id") final int id,
            @JsonProperty("token") final String token) {
        // With no state passed, the type's NONE comes only from its DefaultState annotation.
        super(id, Command.ABORT, Version.getCurrent(), token, null, null);
    }
}
