package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Extracts selfie frames from a given video.
 */
public class LivenessDetectionRequest extends WebSocketRequest<DataPayload>
{

    /** JSon constructor to create a request object from string. */
    @JsonCreator
    protected LivenessDetectionRequest(@JsonProperty("id") int id, @JsonProperty("token") String token,
                                       @JsonProperty("state") SessionState state) {
        // No data payload is accepted; only id, token and state come from JSON.
        super(id, Command.LIVE_DETECTION, Version.getCurrent(), token, null, state);
    }
}
