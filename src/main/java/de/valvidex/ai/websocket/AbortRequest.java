/*
 * Models the abort message: a request whose payload holds an optional reason text, built by
 * Jackson from the JSON fields id, token and data.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * The constructor passes a null state to the superclass; this annotation ties the state NONE to
 * the message type instead.
 */
@DefaultState(state = SessionState.NONE)
public class AbortRequest extends WebSocketRequest<AbortRequest.Data> {
    @JsonCreator
    protected AbortRequest(
            @JsonProperty("id") final int id,
            @JsonProperty("token") final String token,
            @JsonProperty("data") final Data data) {
        // Command and protocol version are set here, not read from JSON, so such fields in an
        // incoming message cannot change them.
        super(id, Command.ABORT, Version.getCurrent(), token, data, null);
    }

    public static class Data implements DataPayload {
        private static final String REASON = "reason";
        @JsonProperty(REASON)
        private final String reason;

        @JsonCreator
        public Data(@JsonProperty(REASON)final String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }

        @Override
        public String toString() {
            return "AbortRequestData{" +
                    "reason=" + this.reason +
                    '}';
        }
    }
}
