/*
 * Reply to ESIGNING_INPUT_MOBILE_NUMBER whose payload reports a single validNumber flag. The flag
 * is stored as a nullable Boolean so that an absent key can be represented, and callers read it as
 * a primitive through isValidNumber.
 */
package de.valvidex.ai.websocket.esigning;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EsigningInputMobileNumberResponse extends WebSocketResponse<EsigningInputMobileNumberResponse.Data> {

    @JsonCreator
    public EsigningInputMobileNumberResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState nextState,
            @JsonProperty("data") Data data
    ) {
        super(
                id,
                Command.ESIGNING_INPUT_MOBILE_NUMBER,
                Version.getCurrent(),
                token,
                data,
                nextState
        );
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        /**
         * Boxed so that a missing key stays null instead of defaulting at construction.
         */
        private final Boolean validNumber;

        @JsonCreator
        public Data(@JsonProperty("validNumber") Boolean validNumber) {
            this.validNumber = validNumber;
        }

        /**
         * An absent validNumber (null) is reported as false.
         */
        public boolean isValidNumber() {
            return Boolean.TRUE.equals(validNumber);
        }

        /**
         * Prints the raw field, so an absent flag shows as null here even though isValidNumber
         * reports it as false.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "validNumber=" + validNumber +
                    '}';
        }
    }
}
