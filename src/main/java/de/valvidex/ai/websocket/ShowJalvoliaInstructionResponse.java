/*
 * Describes the reply to a Jalvolia instruction request, which carries a session token inside a
 * nested data payload. Jackson builds the Data object from the "data" key, then passes it to the
 * outer constructor with id, token and the "next_state" value. The command is always
 * SHOW_JALVOLIA_INSTRUCTION and the version is always the current one.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Unknown JSON keys are skipped rather than failing deserialization, so senders can add fields
 * without breaking this reader.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowJalvoliaInstructionResponse extends WebSocketResponse<ShowJalvoliaInstructionResponse.Data> {
    @JsonCreator
    protected ShowJalvoliaInstructionResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("data") Data data,
            @JsonProperty("next_state") SessionState nextState) {

        super(id, Command.SHOW_JALVOLIA_INSTRUCTION, Version.getCurrent(), token, data, nextState);
    }


    public static class Data implements DataPayload {

        /**
         * One constant feeds both the field annotation and the creator parameter, so serialization
         * and deserialization stay on the same "session_token" key.
         */
        private static final String SESSION_TOKEN = "session_token";
        @JsonProperty(SESSION_TOKEN)
        private final String sessionToken;

        @JsonCreator
        public Data(@JsonProperty(SESSION_TOKEN) String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "sessionToken='" + sessionToken + '\'' +
                    '}';
        }
    }
}
