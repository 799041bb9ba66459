/*
 * Defines the GENERATE_OAUTH_TOKEN request: a payload-free message carrying the id, token and
 * current session state. GenerateOauthTokenResponse answers it under the same command.
 */
package de.valvidex.ai.websocket.nfc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Client will use {@link GenerateOauthTokenRequest} to send request
 * for document authentication token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenerateOauthTokenRequest extends WebSocketRequest<DataPayload> {

    @JsonCreator
    public GenerateOauthTokenRequest(@JsonProperty(value = "id") int id,
                                  @JsonProperty(value = "token") String token,
                                  @JsonProperty(value = "state") SessionState state) {
        // Command and version are fixed by this constructor. The null payload means the request
        // sends nothing beyond the envelope fields.
        super(id, Command.GENERATE_OAUTH_TOKEN, Version.getCurrent(), token, null, state);
    }
}
