/*
 * Server verdict on a looking-right image: Data holds a boolean result plus a message, sent under
 * LOOKRIGHT_IMAGE_VERIFICATION with the next session state. The state key is next_state here,
 * while the request reads it from state.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Result for LOOKRIGHT_IMAGE_VERIFICATION request, describing if image can successfully be used to process
 * information from its image data.
 */
public class LookRightFaceImageVerificationResponse
        extends WebSocketResponse<LookRightFaceImageVerificationResponse.Data>
{

    /**
     * The argument order is id, token, state, data, as in the frontal and looking-left responses
     * but unlike JalvoLiaLivenessResponse.
     */
    @JsonCreator
    public LookRightFaceImageVerificationResponse(@JsonProperty("id") int id, @JsonProperty("token") String token,
                                                 @JsonProperty("next_state") SessionState state,
                                                 @JsonProperty("data") Data data)
    {
        super(id, Command.LOOKRIGHT_IMAGE_VERIFICATION, Version.getCurrent(), token, data, state);
    }


    public static class Data implements DataPayload
    {
        /**
         * If the JSON lacks result, Jackson's defaults leave it false; a missing message stays
         * null.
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
            // The label names the outer response class, so a logged Data can be told apart from
            // the looking-left and frontal results.
            return "LookRightFaceImageVerificationResponse{result=" + result + ", message=" + message + "}";
        }
    }
}
