/*
 * Server reply to an OTP step, read by Jackson through the annotated constructor. It takes the id,
 * the token, the next_state key (which becomes the response's state) and a Data payload with one
 * OtpAuthResult verdict. Command and version are fixed to ENTER_OTP and Version.getCurrent()
 * rather than read from the frame.
 */
package de.valvidex.ai.websocket.otpauth;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Server reply to an OTP step with its result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnterOtpResponse extends WebSocketResponse<EnterOtpResponse.Data> {

    @JsonCreator
    public EnterOtpResponse(@JsonProperty("id") int id, @JsonProperty("token") String token,
                            @JsonProperty("data") Data data, @JsonProperty("next_state") SessionState nextState) {
        super(id, Command.ENTER_OTP, Version.getCurrent(), token, data, nextState);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        /**
         * One of the six OtpAuthResult constants, which Jackson maps from the JSON string by name;
         * ignoreUnknown here covers extra keys in the payload, not unknown verdict strings.
         */
        @JsonProperty("otp_auth_result")
        private final OtpAuthResult otpAuthResult;

        @JsonCreator
        public Data(@JsonProperty("otp_auth_result") OtpAuthResult otpAuthResult) {
            this.otpAuthResult = otpAuthResult;
        }

        public OtpAuthResult getOtpAuthResult() {
            return otpAuthResult;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "otpAuthResult=" + otpAuthResult +
                    '}';
        }
    }
}
