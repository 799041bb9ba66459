/*
 * Request for ESIGNING_INPUT_MOBILE_NUMBER whose payload holds a country code and a mobile number
 * as separate strings. Both the outer constructor and Data are Jackson creators, and unknown JSON
 * keys are skipped at each level.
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
public class EsigningInputMobileNumberRequest extends WebSocketRequest<EsigningInputMobileNumberRequest.Data> {

    /**
     * Command and version are fixed; id, token, state and data come from the JSON keys of those
     * names.
     */
    @JsonCreator
    public EsigningInputMobileNumberRequest(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("state") SessionState state,
            @JsonProperty("data") Data data
    ) {
        super(
                id,
                Command.ESIGNING_INPUT_MOBILE_NUMBER,
                Version.getCurrent(),
                token,
                data,
                state
        );
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        /**
         * Both fields are plain strings with no format or presence check here. A missing key
         * yields null.
         */
        private final String countryCode;
        private final String mobileNumber;

        @JsonCreator
        public Data(
                @JsonProperty("countryCode") String countryCode,
                @JsonProperty("mobileNumber") String mobileNumber
        ) {
            this.countryCode = countryCode;
            this.mobileNumber = mobileNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        /**
         * Quotes both values, so a missing field prints as 'null' inside quotes.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "countryCode='" + countryCode + '\'' +
                    ", mobileNumber='" + mobileNumber + '\'' +
                    '}';
        }
    }

}
