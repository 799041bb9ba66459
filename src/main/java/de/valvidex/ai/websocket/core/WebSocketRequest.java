/*
 * Carries an inbound message's shared fields through AbstractWebSocketMessage, plus the session
 * state the sender reports. The typed request subclasses fix the command and version and pass
 * everything else through this constructor.
 */
package de.valvidex.ai.websocket.core;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import de.valvidex.ai.websocket.SessionState;

@JsonPropertyOrder({"id", "command", "version", "token", "data", "state"})
public class WebSocketRequest<T extends DataPayload> extends AbstractWebSocketMessage<T> {

    // Must match the literal "state" in the property order list above, which spells the key out
    // instead of using this constant.
    public static final String FIELD_STATE = "state";

    @JsonProperty(FIELD_STATE)
    private final SessionState state;

    public WebSocketRequest(
            int id,
            Command command,
            String version,
            String token,
            T data,
            SessionState state) {
        super(id, command, version, token, data);
        this.state = state;
    }

    public SessionState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "WebSocketRequest{" +
                "state=" + state +
                "} " + super.toString();
    }
}
