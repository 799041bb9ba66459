/*
 * Reply to START_EMIRATES_NFC_COMPONENT that returns card details as three strings: card number,
 * birthday and expiry date. The outer constructor and the nested Data are both Jackson creators,
 * so the reply can be read back from JSON as well as written. Unknown keys are skipped at each
 * level.
 */
package de.valvidex.ai.websocket.emiratesnfc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartEmiratesNfcComponentResponse extends WebSocketResponse<StartEmiratesNfcComponentResponse.Data> {

    /**
     * The key next_state becomes the response's next state, and the data key becomes the card
     * Data.
     */
    @JsonCreator
    public StartEmiratesNfcComponentResponse(
            @JsonProperty("id") int id,
            @JsonProperty("token") String token,
            @JsonProperty("next_state") SessionState nextState,
            @JsonProperty("data") Data data) {
        super(id, Command.START_EMIRATES_NFC_COMPONENT, Version.getCurrent(), token, data, nextState);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {

        @JsonProperty("cardNumber")
        private final String cardNumber;
        @JsonProperty("birthday")
        private final String birthday;
        @JsonProperty("expiryDate")
        private final String expiryDate;

        /**
         * Each value is stored exactly as given, with no parsing or format check. A missing key
         * leaves its field null.
         */
        @JsonCreator
        public Data(
                @JsonProperty("cardNumber") String cardNumber,
                @JsonProperty("birthday") String birthday,
                @JsonProperty("expiryDate") String expiryDate) {
            this.cardNumber = cardNumber;
            this.birthday = birthday;
            this.expiryDate = expiryDate;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        /**
         * Quotes each value, so a null field shows as 'null' and looks the same as that literal
         * text.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "cardNumber='" + cardNumber + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", expiryDate='" + expiryDate + '\'' +
                    '}';
        }
    }

}
