/*
 * Payload-free request for START_EMIRATES_NFC_COMPONENT; only the id, the token and the reported
 * session state vary.
 */
package de.valvidex.ai.websocket.emiratesnfc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartEmiratesNfcComponentRequest extends WebSocketRequest<DataPayload> {

    /**
     * Passes null as data and fixes the command and version, so this constructor takes only id,
     * token and state from the JSON.
     */
    @JsonCreator
    public StartEmiratesNfcComponentRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state) {
        super(id, Command.START_EMIRATES_NFC_COMPONENT, Version.getCurrent(), token, null, state);
    }
}
