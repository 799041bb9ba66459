/*
 * Request for ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS whose payload holds a single confirm flag.
 * The outer constructor names its JSON keys with @JsonProperty but has no @JsonCreator, while the
 * nested Data is an explicit creator.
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
public class EsigningConsentScreenAndSendOtpSmsRequest extends WebSocketRequest<EsigningConsentScreenAndSendOtpSmsRequest.Data> {

    /**
     * Command and version are fixed here; id, token, state and data map to the JSON keys of the
     * same names.
     */
    public EsigningConsentScreenAndSendOtpSmsRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state,
            @JsonProperty("data") Data data
    ) {
        super(
                id,
                Command.ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS,
                Version.getCurrent(),
                token,
                data,
                state
        );
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        @JsonProperty("confirm")
        private final boolean confirm;

        /**
         * confirm is a primitive boolean, so when the key is missing Jackson passes false. The
         * payload cannot tell that case apart from an explicit false.
         */
        @JsonCreator
        public Data(
                @JsonProperty("confirm") boolean confirm
        ) {
            this.confirm = confirm;
        }

        public boolean isConfirm() {
            return confirm;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "confirm=" + confirm +
                    '}';
        }

    }
}
