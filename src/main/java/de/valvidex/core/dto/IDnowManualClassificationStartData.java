/*
 * Pairs a session state with a country code and a document type, held in a payload that
 * IDnowStartStateData stores.
 */
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;

public class IDnowManualClassificationStartData extends IDnowStartStateData<IDnowManualClassificationStartData.Data> {

    public IDnowManualClassificationStartData(SessionState state, String countryCode, DocumentType type) {
        super(state, new Data(countryCode, type));
    }

    /**
     * Unlike the other payloads in this package, this one is mutable. getData in the parent
     * returns this same instance, so calling its setters changes what every holder of the parent
     * object sees.
     */
    public static class Data implements IDnowDataPayload {
        private String countryCode;
        private DocumentType type;

        public Data(String countryCode, DocumentType type) {
            this.countryCode = countryCode;
            this.type = type;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public DocumentType getType() {
            return type;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setType(DocumentType type) {
            this.type = type;
        }
    }
}
