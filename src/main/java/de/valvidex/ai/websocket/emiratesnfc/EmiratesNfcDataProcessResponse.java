/*
 * Reply to EMIRATES_NFC_DATA_PROCESS that carries no payload, only the shared message fields and
 * the next session state.
 */
package de.valvidex.ai.websocket.emiratesnfc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmiratesNfcDataProcessResponse extends WebSocketResponse<DataPayload> {

    /**
     * The data argument is always null, so the reply has no payload. The next state is bound from
     * the key next_state, the same name as WebSocketResponse.FIELD_NEXT_STATE.
     */
    @JsonCreator
    public EmiratesNfcDataProcessResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState state) {
        super(id, Command.EMIRATES_NFC_DATA_PROCESS, Version.getCurrent(), token, null, state);
    }
}
