/*
 * Holds the server's answer to a classification request: a list of scored classification results
 * plus a map of document options, with the next session state read from next_state. Data wraps
 * each collection it receives in an unmodifiable view and puts an empty one in its place when the
 * field is missing, so the constructor leaves neither collection null.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Response to the {@link ClassificationRequest} with all {@link ClassificationResult}s.
 */
public class ClassificationResponse extends WebSocketResponse<ClassificationResponse.Data> {
    /**
     * The state is read from the JSON key next_state, while the matching request reads the key
     * state.
     */
    @JsonCreator
    public ClassificationResponse(
            @JsonProperty("id") final int id,
            @JsonProperty("token") final String token,
            @JsonProperty("next_state") final SessionState state,
            @JsonProperty("data") final Data data) {
        super(id, Command.CLASSIFICATION, Version.getCurrent(), token, data, state);
    }

    /**
     * Unknown JSON fields in the payload are ignored, so Jackson does not fail on them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements DataPayload {
        private static final String FIELD_CLASSIFICATION_OPTIONS = "classification_options";
        private static final String FIELD_DOCUMENT_OPTIONS = "document_options";

        /**
         * List of classification results
         */
        @JsonProperty("classifications")
        @SwiftType(type = "[ClassificationResult]")
        private final List<ClassificationResult> classifications;

        /**
         * classification_options is not a creator parameter; the field starts as an empty map and
         * no constructor path assigns it.
         */
        @SwiftType(type = "[String: ClassificationResult]")
        @JsonProperty(FIELD_CLASSIFICATION_OPTIONS)
        private final Map<String, ClassificationResult> classificationOptions = Collections.emptyMap();

        /**
         * Map of document options
         */
        @JsonProperty("document_options")
        @SwiftType(type = "[String: DocumentOption]")
        private final Map<String, DocumentOption> documentOptions;

        @JsonCreator
        public Data(
                @JsonProperty("classifications") final List<ClassificationResult> classifications,
                @JsonProperty("document_options") final Map<String, DocumentOption> documentOptions) {
            // The view only blocks changes made through this object; changes to the caller's
            // original list still show through. JSON without classifications gives a list of size
            // 0.
            this.classifications = classifications != null ? Collections.unmodifiableList(classifications) : Collections.<ClassificationResult>emptyList();
            // Same rule for the options: a missing document_options gives an empty, read-only map.
            this.documentOptions = documentOptions != null ? Collections.unmodifiableMap(documentOptions) : Collections.<String, DocumentOption>emptyMap();
        }

        public List<ClassificationResult> getClassifications() {
            return this.classifications;
        }

        public Map<String, DocumentOption> getDocumentOptions() {
            return this.documentOptions;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "classifications=" + this.classifications +
                    ", classificationOptions=" + this.documentOptions +
                    '}';
        }
    }
}
