/*
 * Server acknowledgement of the client's recording confirmation. It carries no payload, only id,
 * token and the next session state under LIVENESS_RECORDING_CONFIRMATION.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Server confirms liveness recording confirmation by client.
 */
public class LivenessRecordingConfirmationResponse extends WebSocketResponse<DataPayload>
{
    @JsonCreator
    public LivenessRecordingConfirmationResponse(@JsonProperty("id") int id, @JsonProperty("token") String token,
                                                 @JsonProperty("next_state") SessionState state)
    {
        // Data is always null, so apart from id and token the state is the only information the
        // client gets back.
        super(id, Command.LIVENESS_RECORDING_CONFIRMATION, Version.getCurrent(), token, null, state);
    }
}
