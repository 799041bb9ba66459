/*
 * Describes the reply to a tracking confirmation. The state comes from the "next_state" key, the
 * command is always TRACKING_CONFIRMATION, the version is the current one, and no data payload is
 * sent.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class TrackingConfirmationResponse extends WebSocketResponse<DataPayload>{

    protected TrackingConfirmationResponse(@JsonProperty("id") int id,
                        @JsonProperty("token") String token,
                        @JsonProperty("next_state") SessionState nextState) {

        super(id, Command.TRACKING_CONFIRMATION, Version.getCurrent(), token, null, nextState);
    }

}
