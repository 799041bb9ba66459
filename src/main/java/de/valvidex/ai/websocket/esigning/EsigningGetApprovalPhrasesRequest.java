/*
 * Payload-free request for ESIGNING_GET_APPROVAL_PHRASES. The response type with the same command,
 * EsigningGetApprovalPhrasesResponse, carries the phrase and document lists.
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
public class EsigningGetApprovalPhrasesRequest extends WebSocketRequest<DataPayload> {

    /**
     * Only id, token and state are supplied; data is null, and the command and version are fixed.
     */
    public EsigningGetApprovalPhrasesRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state
    ) {
        super(
                id,
                Command.ESIGNING_GET_APPROVAL_PHRASES,
                Version.getCurrent(),
                token,
                null,
                state
        );
    }
}
