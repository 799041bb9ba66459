/*
 * Describes a client request that reports whether tracking was confirmed. Jackson builds the
 * nested Data from the "data" key, and the constructor pairs it with id, token and the JSON
 * "state" value. The command is always TRACKING_CONFIRMATION with the current protocol version.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class TrackingConfirmationRequest extends WebSocketRequest<TrackingConfirmationRequest.Data> {
    protected TrackingConfirmationRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state,
            @JsonProperty("data") Data data) {

        super(id, Command.TRACKING_CONFIRMATION, Version.getCurrent(), token, data, state);
    }


    public static class Data implements DataPayload {

        /**
         * The key name comes from SharedFields, so it reads "confirmed" on the wire.
         */
        @JsonProperty(SharedFields.FIELD_CONFIRMED)
        private final boolean confirmed;

        @JsonCreator
        public Data(@JsonProperty(SharedFields.FIELD_CONFIRMED) boolean confirmed) {
            this.confirmed = confirmed;
        }

        public boolean isConfirmed() {
            return confirmed;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "confirmed=" + confirmed +
                    '}';
        }
    }
}
