package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

// The asyncResponse contains the Id of which SERVER Request is going to be responded to
// Remember to put a Default state annotation for all intermediate requests as NONE.
@DefaultState(state = SessionState.NONE)
public class UserFeedbackResponse extends WebSocketResponse<DataPayload>{

    /**
     * The JSON "id" is the id of the server request being answered, not a new id.
     */
    @JsonCreator
    public UserFeedbackResponse(
            @JsonProperty("id") int asyncResponse,
            @JsonProperty("token") String token) {

        // State is always NONE so feedback never advances the session.
        super(
                asyncResponse,
                Command.USER_FEEDBACK,
                Version.getCurrent(),
                token,
                null,
                SessionState.NONE);
    }
}
