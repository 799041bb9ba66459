/*
 * Request for ESIGNING_ENTER_OTP that carries a single otpCode string in its Data payload.
 */
package de.valvidex.ai.websocket.esigning;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EsigningEnterOtpRequest extends WebSocketRequest<EsigningEnterOtpRequest.Data> {

    /**
     * Command and version are set here; they are not read from the JSON.
     */
    public EsigningEnterOtpRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state,
            @JsonProperty("data") Data data
    ) {
        super(
                id,
                Command.ESIGNING_ENTER_OTP,
                Version.getCurrent(),
                token,
                data,
                state
        );
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        private final String otpCode;

        /**
         * The code is kept as a String, so leading zeros and any non-digit input arrive unchanged.
         * No length or format check happens here.
         */
        @JsonCreator
        public Data(@JsonProperty("otpCode") String otpCode) {
            this.otpCode = otpCode;
        }

        public String getOtpCode() {
            return otpCode;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "otpCode='" + otpCode + '\'' +
                    '}';
        }
    }
}
