/*
 * Payload-free reply to ESIGNING_ENTER_OTP; its id, token and next session state are the only
 * values that vary.
 */
package de.valvidex.ai.websocket.esigning;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EsigningEnterOtpResponse extends WebSocketResponse<DataPayload> {

    /**
     * data is always null. The next state is bound from the next_state key, the same name
     * WebSocketResponse writes it under.
     */
    public EsigningEnterOtpResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState nextState
    ) {
        super(
                id,
                Command.ESIGNING_ENTER_OTP,
                Version.getCurrent(),
                token,
                null,
                nextState
        );
    }
}
