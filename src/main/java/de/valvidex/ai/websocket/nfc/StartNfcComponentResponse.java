/*
 * Defines the START_NFC_COMPONENT response, whose data payload holds seven strings: six describe a
 * document and one is an OAuth token. Jackson decodes the envelope through the outer constructor
 * and the payload through the nested Data constructor, which copies each snake_case key into a
 * final field. Every value stays an unparsed string, the dates included, and this class checks no
 * format.
 */
package de.valvidex.ai.websocket.nfc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Response from server holding information about document and
 * authentication token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartNfcComponentResponse extends WebSocketResponse<StartNfcComponentResponse.Data> {

    @JsonCreator
    public StartNfcComponentResponse(@JsonProperty(value = "id") int id,
                             @JsonProperty(value = "token") String token,
                             @JsonProperty(value = "next_state") SessionState nextState,
                             @JsonProperty(value = "data") Data data) {
        // Command and version are fixed by this constructor. The payload is passed on as decoded,
        // so it is null when the message lacks a "data" key.
        super(id, Command.START_NFC_COMPONENT, Version.getCurrent(), token, data, nextState);
    }

    /**
     * Immutable holder for the document details. Each field is set once in the constructor and
     * exposed only through a getter.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {
        /**
         * These keys are snake_case, unlike the camelCase payload keys of
         * DocumentSupportsNfcRequest and NfcDataVerificationRequest. Renaming a key here changes
         * the wire format for both encoding and decoding.
         */
        @JsonProperty(value = "document_type")
        private final String documentType;
        @JsonProperty(value = "document_number")
        private final String documentNumber;
        /**
         * Birthday and expiry date are plain strings in whatever format the sender wrote; nothing
         * here parses or validates them.
         */
        @JsonProperty(value = "birthday")
        private final String birthday;
        @JsonProperty(value = "expiry_date")
        private final String expiryDate;
        @JsonProperty(value = "document_code")
        private final String documentCode;
        @JsonProperty(value = "issuing_country")
        private final String issuingCountry;
        /**
         * A second token inside the payload, separate from the envelope's "token" key passed to
         * the outer constructor.
         */
        @JsonProperty(value = "oauth_token")
        private final String oauthToken;

        /**
         * Jackson matches these parameters by key name, not position. Code that calls this
         * constructor directly must keep the declared order, since all seven parameters are
         * Strings and a swap would still compile. Missing keys arrive as null and are stored
         * without checks.
         */
        @JsonCreator
        public Data(@JsonProperty(value = "document_type") String documentType,
                    @JsonProperty(value = "document_number") String documentNumber,
                    @JsonProperty(value = "birthday") String birthday,
                    @JsonProperty(value = "expiry_date") String expiryDate,
                    @JsonProperty(value = "document_code") String documentCode,
                    @JsonProperty(value = "issuing_country") String issuingCountry,
                    @JsonProperty(value = "oauth_token") String oauthToken) {
            this.documentType = documentType;
            this.documentNumber = documentNumber;
            this.birthday = birthday;
            this.expiryDate = expiryDate;
            this.documentCode = documentCode;
            this.issuingCountry = issuingCountry;
            this.oauthToken = oauthToken;
        }

        public String getDocumentType() {
            return documentType;
        }

        public String getDocumentNumber() {
            return documentNumber;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getOauthToken() {
            return oauthToken;
        }

        public String getDocumentCode() {
            return documentCode;
        }

        public String getIssuingCountry() {
            return issuingCountry;
        }

        @Override
        public String toString() {
            // The output shows every field in full, including document number, birthday and OAuth
            // token. The order differs from the declarations: oauthToken comes before documentCode
            // and issuingCountry.
            return "Data{" +
                "documentType='" + documentType + '\'' +
                ", documentNumber='" + documentNumber + '\'' +
                ", birthday='" + birthday + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", oauthToken='" + oauthToken + '\'' +
                ", documentCode='" + documentCode + '\'' +
                ", issuingCountry='" + issuingCountry + '\'' +
                '}';
        }
    }
}
