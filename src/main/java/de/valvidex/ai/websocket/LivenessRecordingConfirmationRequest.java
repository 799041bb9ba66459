/*
 * Client message saying whether it accepts the recorded liveness video. Jackson maps id, token,
 * state and data, and Data holds one confirmed flag. It shares the LIVENESS_RECORDING_CONFIRMATION
 * command with LivenessRecordingConfirmationResponse, which returns only the next state.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * The client confirms if the recorded video was ok.
 */
public class LivenessRecordingConfirmationRequest
        extends WebSocketRequest<LivenessRecordingConfirmationRequest.Data>
{

    /** JSon constructor to create a request object from string. */
    protected LivenessRecordingConfirmationRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state,
            @JsonProperty("data") LivenessRecordingConfirmationRequest.Data data)
    {
        // The caller's state is passed through as given, unlike FinishRequest, which fixes its own
        // state.
        super(id, Command.LIVENESS_RECORDING_CONFIRMATION, Version.getCurrent(), token, data, state);
    }

    public static class Data implements DataPayload
    {
        /**
         * A missing confirmed key gives false under Jackson's defaults, so it cannot be told apart
         * from an explicit rejection.
         */
        @JsonProperty("confirmed")
        private final boolean confirmed;

        @JsonCreator
        public Data(@JsonProperty("confirmed") boolean confirmed)
        {
            this.confirmed = confirmed;
        }

        public boolean isConfirmed()
        {
            return confirmed;
        }

        @Override
        public String toString()
        {
            return "Data{" +
                    "confirmed=" + confirmed +
                    '}';
        }
    }
}
