/*
 * Server acknowledgement of an OCR confirmation, carrying only id, token and the next session
 * state with no payload.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Confirmation response to a client initiating an OCR confirmation.
 */
public class OcrConfirmationResponse extends WebSocketResponse<DataPayload>
{
    protected OcrConfirmationResponse(@JsonProperty("id") int id, @JsonProperty("token") String token,
                                      @JsonProperty("next_state") SessionState state)
    {
        // Data is always null, so the next state is the only result returned.
        super(id, Command.OCR_CONFIRMATION, Version.getCurrent(), token, null, state);
    }
}
