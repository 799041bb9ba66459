/*
 * Defines the acknowledgement for a DOCUMENT_SUPPORTS_NFC request, carrying the request id, token
 * and the next session state with no data payload.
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
 * Response that informs the client that {@link DocumentSupportsNfcRequest}
 * was accepted and the data has been stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentSupportsNfcResponse extends WebSocketResponse<DataPayload> {

    @JsonCreator
    public DocumentSupportsNfcResponse(@JsonProperty(value = "id") int id,
                                @JsonProperty(value = "token") String token,
                                @JsonProperty(value = "next_state") SessionState nextState) {
        // Uses the same command as DocumentSupportsNfcRequest, so the command field alone does not
        // tell request from response. The caller's choice of unpackRequest or unpackResponse
        // decides which class is built.
        super(id, Command.DOCUMENT_SUPPORTS_NFC, Version.getCurrent(), token, null, nextState);
    }
}
