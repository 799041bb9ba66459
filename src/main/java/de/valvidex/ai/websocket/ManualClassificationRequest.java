/*
 * Client message carrying a manually confirmed document classification: country code, document
 * type, expiry date and orientation, sent under MANUAL_CLASSIFICATION with the current session
 * state. Jackson builds the request from id, token, state and data, and Data binds its four fields
 * through the snake_case key constants. ManualClassificationResponse shares the command and
 * returns a ClassificationResult.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Request with info about the classified document.
 */
public class ManualClassificationRequest extends WebSocketRequest<ManualClassificationRequest.Data>
{
    @JsonCreator
    public ManualClassificationRequest(@JsonProperty("id") int id, @JsonProperty("token") String token,
                                       @JsonProperty("state") SessionState state,
                                       @JsonProperty("data") Data data)
    {
        // Data is forwarded as received; a null or partial object is not rejected here.
        super(id, Command.MANUAL_CLASSIFICATION, Version.getCurrent(), token, data, state);
    }


    /**
     * Manual document classification object that can be transferred to server to indicate if customer verified receipt
     * as resulting in correct classification result and document data.
     */
    public static class Data implements DataPayload
    {
        /**
         * The key constants are package-visible, so other classes in this package can use the same
         * JSON names.
         */
        static final String FIELD_COUNTRY = "document_country_code";
        static final String FIELD_DOCUMENT_TYPE = "document_type";
        /**
         * The expiry date stays a plain string with no parsing or format check, so whatever text
         * the client sends is kept.
         */
        static final String FIELD_EXPIRE_DATE = "document_expire_date";
        static final String FIELD_DOCUMENT_ORIENTATION = "document_orientation";

        @JsonProperty(FIELD_COUNTRY)
        private final String documentCountryCode;
        @JsonProperty(FIELD_DOCUMENT_TYPE)
        private final DocumentType documentType;
        @JsonProperty(FIELD_EXPIRE_DATE)
        private final String documentExpireDate;
        @JsonProperty(FIELD_DOCUMENT_ORIENTATION)
        private final DocumentOrientation documentOrientation;

        /**
         * Each key absent from the JSON leaves its field null, since all four fields are reference
         * types.
         */
        @JsonCreator
        public Data(@JsonProperty(FIELD_COUNTRY) String documentCountryCode,
                    @JsonProperty(FIELD_DOCUMENT_TYPE) DocumentType documentType,
                    @JsonProperty(FIELD_EXPIRE_DATE) String documentExpireDate,
                    @JsonProperty(FIELD_DOCUMENT_ORIENTATION) DocumentOrientation documentOrientation)
        {
            this.documentCountryCode = documentCountryCode;
            this.documentType = documentType;
            this.documentExpireDate = documentExpireDate;
            this.documentOrientation = documentOrientation;
        }

        public String getDocumentCountryCode()
        {
            return documentCountryCode;
        }

        public DocumentType getDocumentType()
        {
            return documentType;
        }

        public String getDocumentExpireDate()
        {
            return documentExpireDate;
        }

        public DocumentOrientation getDocumentOrientation()
        {
            return documentOrientation;
        }

        @Override
        public String toString()
        {
            // The log labels differ from the JSON keys; for example, documentCountry appears here
            // but document_country_code is sent in the JSON.
            return "Data{" +
                   "documentCountry=" + documentCountryCode +
                   ", documentType=" + documentType +
                   ", documentExpire=" + documentExpireDate +
                   ", documentOrientation=" + documentOrientation +
                   '}';
        }
    }
}
