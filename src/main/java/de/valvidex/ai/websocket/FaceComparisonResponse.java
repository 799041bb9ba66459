/*
 * Server answer to a face comparison: the Data payload holds one boolean result, and the next
 * session state comes from next_state.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Response to the {@link FaceComparisonRequest} that
 * delivers the result
 */
public class FaceComparisonResponse extends WebSocketResponse<FaceComparisonResponse.Data> {

    @JsonCreator
    public FaceComparisonResponse(
            @JsonProperty("id") final int id,
            @JsonProperty("token") final String token,
            @JsonProperty("next_state") final SessionState state,
            @JsonProperty("data") final Data data) {
        super(id, Command.COMPARISON, Version.getCurrent(), token, data, state);
    }

    public static class Data implements DataPayload {
        /**
         * Result of the face comparison.
         */
        @JsonProperty("result")
        private final boolean result;

        /**
         * result is a primitive, so with default Jackson settings a message without the field
         * gives false rather than null.
         */
        @JsonCreator
        public Data(
                @JsonProperty("result") final boolean result
        ) {
            this.result = result;
        }

        public boolean getResult() {
            return result;
        }

        @Override
        public String toString() {
            // Only the result is printed; id, token and state of the enclosing response are not
            // part of this text.
            return "FaceComparisonResponse{" +
                    "result=" + result +
                    '}';
        }
    }
}
