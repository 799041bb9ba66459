/*
 * Payload-free request for ESIGNING_SIGNING_SUBMITTED. The command itself is the content of the
 * message, and the id, the token and the reported session state are the only fields that vary.
 */
package de.valvidex.ai.websocket.esigning;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EsigningSigningSubmittedRequest extends WebSocketRequest<DataPayload> {

    /**
     * Passes null as data; unlike the requests that carry data, this one has no nested Data type
     * to bind.
     */
    public EsigningSigningSubmittedRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state
    ) {
        super(
                id,
                Command.ESIGNING_SIGNING_SUBMITTED,
                Version.getCurrent(),
                token,
                null,
                state);
    }
}
