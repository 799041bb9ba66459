/*
 * Server verdict on a liveness recording: a single boolean result in Data, sent under
 * LIVE_DETECTION together with the next session state.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Extracts selfie frames from a given video. Returns result boolean whether recording was usable to extract
 * frames and not fraudulent.
 */
public class LivenessDetectionResponse extends WebSocketResponse<LivenessDetectionResponse.Data>
{

    @JsonCreator
    public LivenessDetectionResponse(@JsonProperty("id") int id,
                                     @JsonProperty("token") String token,
                                     @JsonProperty("next_state") SessionState state,
                                     @JsonProperty("data") Data data)
    {
        // Data is passed on unchecked, so a response built without a data key holds null here.
        super(id, Command.LIVE_DETECTION, Version.getCurrent(), token, data, state);
    }


    public static class Data implements DataPayload
    {
        /**
         * A missing result key becomes false under Jackson's defaults, the same value as a
         * rejected recording.
         */
        @JsonProperty("result")
        private final boolean result;

        @JsonCreator
        public Data(@JsonProperty("result") boolean result)
        {
            this.result = result;
        }

        public boolean getResult()
        {
            return result;
        }

        @Override
        public String toString()
        {
            // The label names the response class rather than Data, so logs show which check the
            // result belongs to.
            return "LivenessDetectionResponse{result=" + result + "}";
        }
    }
}
