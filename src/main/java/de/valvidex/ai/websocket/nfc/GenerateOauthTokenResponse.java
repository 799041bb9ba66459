/*
 * Defines the GENERATE_OAUTH_TOKEN response, which returns the next session state together with a
 * data payload holding one token string. Jackson decodes the envelope through the outer
 * constructor and the payload through the nested Data constructor.
 */
package de.valvidex.ai.websocket.nfc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Returning OAuth Token to client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenerateOauthTokenResponse extends WebSocketResponse<GenerateOauthTokenResponse.Data> {

    @JsonCreator
    public GenerateOauthTokenResponse(@JsonProperty(value = "id") int id,
                               @JsonProperty(value = "token") String token,
                               @JsonProperty(value = "next_state") SessionState nextState,
                               @JsonProperty(value = "data") Data data) {
        super(id, Command.GENERATE_OAUTH_TOKEN, Version.getCurrent(), token, data, nextState);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {
        /**
         * This token sits inside "data" and is separate from the envelope's own "token" key passed
         * to the outer constructor. A payload without the key decodes as null.
         */
        @JsonProperty(value = "token")
        private final String token;

        @JsonCreator
        public Data(@JsonProperty(value = "token") String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            // The token is printed in full, so any log line that includes this payload contains
            // the token value.
            return "Data{" +
                "token='" + token + '\'' +
                '}';
        }
    }
}
