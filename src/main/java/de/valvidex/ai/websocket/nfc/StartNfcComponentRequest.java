/*
 * Defines the START_NFC_COMPONENT request, a payload-free message holding the id, token and
 * current session state; StartNfcComponentResponse answers it under the same command.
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
 * Initiate start of NFC component.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartNfcComponentRequest extends WebSocketRequest<DataPayload> {

    @JsonCreator
    public StartNfcComponentRequest(@JsonProperty(value = "id") int id,
                            @JsonProperty(value = "token") String token,
                            @JsonProperty(value = "state") SessionState state) {
        // Nothing beyond the envelope is sent, so the payload is null, and the command and version
        // are fixed.
        super(id, Command.START_NFC_COMPONENT, Version.getCurrent(), token, null, state);
    }
}
