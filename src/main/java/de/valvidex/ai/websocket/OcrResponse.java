/*
 * Holds the server's answer to an OCR call: whether recognition succeeded, a document number and
 * the list of recognized fields, wrapped in a WebSocketResponse whose command is always OCR.
 * Jackson builds it through the creator constructors, reading the next session state from the key
 * next_state rather than state as the request does. The payload keeps its results list behind a
 * read-only view.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

import java.util.Collections;
import java.util.List;

/**
 * This class represents the ocr response.
 */
public class OcrResponse extends WebSocketResponse<OcrResponse.Data> {
    /**
     * The version comes from Version.getCurrent() at construction, not from the JSON, and the
     * command is fixed to OCR.
     */
    @JsonCreator
    public OcrResponse(@JsonProperty("id") int id,
                       @JsonProperty("token") String token,
                       @JsonProperty("next_state") SessionState state,
                       @JsonProperty("data") Data data) {
        super(id, Command.OCR, Version.getCurrent(), token, data, state);
    }

    /**
     * This class represents data payload for the ocr response.
     */
    public static class Data implements DataPayload {
        private static final String FIELD_DOCUMENT_NUMBER = "document_number";
        private static final String FIELD_OCR_RESULTS = "ocr_results";
        private static final String FIELD_OCR_SUCCESS = "ocr_success";

        /**
         * Primitive fields: under Jackson's default settings a missing key reaches the creator as
         * false or 0.
         */
        @JsonProperty(FIELD_OCR_SUCCESS)
        private final boolean ocrSuccess;

        @JsonProperty(FIELD_DOCUMENT_NUMBER)
        private final int documentNumber;

        @JsonProperty(FIELD_OCR_RESULTS)
        @SwiftType(type = "[OCRResult]")
        private final List<OcrResult> ocrResults;

        @JsonCreator
        public Data(@JsonProperty(FIELD_OCR_RESULTS) List<OcrResult> ocrResults,
                    @JsonProperty(FIELD_OCR_SUCCESS) boolean ocrSuccess,
                    @JsonProperty(FIELD_DOCUMENT_NUMBER) int documentNumber) {
            this.ocrSuccess = ocrSuccess;
            this.documentNumber = documentNumber;
            // A null list stays null, so readers must check for it; otherwise callers of
            // getOcrResults get an unmodifiable view and cannot add or remove entries, though
            // changes made through the original list reference still show through.
            this.ocrResults = ocrResults == null ? null : Collections.unmodifiableList(ocrResults);
        }

        public List<OcrResult> getOcrResults() {
            return ocrResults;
        }

        public boolean isOcrSuccess() {
            return ocrSuccess;
        }

        public int getDocumentNumber() {
            return documentNumber;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Data{");
            sb.append("ocrResults=").append(ocrResults);
            sb.append(", ocrSuccess=").append(ocrSuccess);
            sb.append(", documentNumber=").append(documentNumber);
            sb.append('}');
            return sb.toString();
        }
    }
}
