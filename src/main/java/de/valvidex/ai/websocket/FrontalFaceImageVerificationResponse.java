/*
 * Server reply to a frontal image check. Jackson fills id, token, next_state and data, and the
 * nested Data reports a boolean verdict with an optional message. The command is fixed to
 * FRONTAL_IMAGE_VERIFICATION, the same as the request's, and the next session state travels
 * alongside the verdict.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Frontal Face image verification response.
 */
public class FrontalFaceImageVerificationResponse
        extends WebSocketResponse<FrontalFaceImageVerificationResponse.Data>
{
    @JsonCreator
    public FrontalFaceImageVerificationResponse(@JsonProperty("id") int id,
                                                @JsonProperty("token") String token,
                                                @JsonProperty("next_state") SessionState state,
                                                @JsonProperty("data") Data data)
    {
        // The JSON key for the state is next_state here, while the matching request reads it from
        // state.
        super(id, Command.FRONTAL_IMAGE_VERIFICATION, Version.getCurrent(), token, data, state);
    }


    public static class Data implements DataPayload
    {
        /**
         * Under Jackson's default settings a missing result key leaves this false, the same value
         * as a failed check.
         */
        @JsonProperty("result")
        private final boolean result;
        @JsonProperty("message")
        private final String message;

        @JsonCreator
        public Data(@JsonProperty("result") boolean result, @JsonProperty("message") String message)
        {
            this.result = result;
            this.message = message;
        }

        public boolean getResult()
        {
            return result;
        }

        public String getMessage()
        {
            return message;
        }

        @Override
        public String toString()
        {
            // The label names the outer response class rather than Data, so a logged payload shows
            // which check produced it.
            return "FrontalFaceImageVerificationResponse{result=" + result + ", message=" + message + "}";
        }
    }
}
