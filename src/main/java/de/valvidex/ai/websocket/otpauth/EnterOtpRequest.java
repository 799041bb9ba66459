/*
 * Client request for the OTP step. The outer constructor fixes the command to ENTER_OTP and the
 * version to Version.getCurrent(), taking only id, token, state and the payload from the caller or
 * the JSON. The nested Data holds the operation, either OTP_RESEND or OTP_CONFIRM, and the typed
 * code.
 */
package de.valvidex.ai.websocket.otpauth;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Asks the server to resend an OTP or to check the code the user typed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnterOtpRequest extends WebSocketRequest<EnterOtpRequest.Data> {

    public EnterOtpRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state,
            @JsonProperty("data") Data data
    ) {
        // The argument order differs from this constructor's: data comes before state in the
        // superclass call.
        super(id, Command.ENTER_OTP, Version.getCurrent(), token, data, state);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        @JsonProperty("operation")
        private final OtpAuthOperation operation;

        @JsonProperty("otp_code")
        private final String otpCode;

        @JsonCreator
        public Data(@JsonProperty("operation") OtpAuthOperation operation, @JsonProperty("otp_code") String otpCode) {
            this.operation = operation;
            this.otpCode = otpCode;
        }

        public OtpAuthOperation getOperation() {
            return operation;
        }

        public String getOtpCode() {
            return otpCode;
        }

        /**
         * Prints only the operation, so otpCode never appears in toString output.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "operation=" + operation +
                    '}';
        }
    }
}
