/*
 * Carries one OCR call from client to server: the captured image, its corner points, any
 * classification results already known and a language code, held in a Data payload inside a
 * WebSocketRequest whose command is always OCR. Jackson builds both objects through their
 * @JsonCreator constructors, reading the keys id, data, token and state.
 * RequestFactory.createOcrRequest builds the same objects from plain arguments.
 * getBestClassification reads back whatever classification list the payload was built with and
 * picks the most probable entry.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the ocr request.
 */
public class OcrRequest extends WebSocketRequest<OcrRequest.Data> {

    /**
     * Takes the payload before the session token, while the superclass receives id, command,
     * version, token, data, state in that order; the command is fixed to OCR and the version is
     * whatever Version.getCurrent() returns at construction, not a value read from JSON.
     */
    @JsonCreator
    public OcrRequest(@JsonProperty("id") int id,
                      @JsonProperty("data") Data data,
                      @JsonProperty("token") String sessionToken,
                      @JsonProperty("state") SessionState state) {
        super(id, Command.OCR, Version.getCurrent(), sessionToken, data, state);
    }

    /**
     * Gets highest probability result of classification for this capture
     *
     * @return highest probability result of classification
     */
    @JsonIgnore
    public ClassificationResult getBestClassification() {
        // Returns null when there are no classifications; @JsonIgnore keeps this getter from being
        // serialized as an extra property.
        ClassificationResult highestProbabilityResult = null;

        // A null list is treated as empty, so the loop runs zero times and the method returns null
        // instead of throwing.
        List<ClassificationResult> classificationResults = getData().getClassifications() != null ? getData().getClassifications() : new ArrayList<>();

        for (ClassificationResult item : classificationResults) {
            if (highestProbabilityResult == null) {
                highestProbabilityResult = item;
            }
            // Because the test is <=, a later item with equal probability replaces an earlier one:
            // with probabilities 0.4, 0.9, 0.9 the third entry is returned. The first item is also
            // compared with itself here, which keeps it.
            if (highestProbabilityResult.getProbability() <= item.getProbability()) {
                highestProbabilityResult = item;
            }
        }

        return highestProbabilityResult;
    }

    /**
     * This class represents data payload for the ocr request.
     */
    public static class Data implements DataPayload {
        /**
         * Package-visible so the field annotation and the creator parameter share one key string
         * and cannot drift apart.
         */
        static final String FIELD_LANGUAGE = "language";

        @JsonProperty("image")
        private final byte[] image;

        @JsonProperty("corners")
        private final Corners corners;

        @JsonProperty("classifications")
        @SwiftType(type = "[ClassificationResult]")
        private List<ClassificationResult> classifications;

        @JsonProperty(FIELD_LANGUAGE)
        private final String language;

        @JsonCreator
        public Data(@JsonProperty("image") byte[] image,
                    @JsonProperty("corners") Corners corners,
                    @JsonProperty("classifications") List<ClassificationResult> classifications,
                    @JsonProperty(FIELD_LANGUAGE) String language) {
            this.image = image;
            this.corners = corners;
            this.classifications = classifications;
            this.language = language;
        }

        public byte[] getImage() {
            return image;
        }

        public Corners getCorners() {
            return corners;
        }

        public List<ClassificationResult> getClassifications() {
            return classifications;
        }

        public String getLanguage() {
            return language;
        }

        @Override
        public String toString() {
            // The image bytes are left out, so logging a payload prints only corners,
            // classifications and language.
            return "OcrRequestData{" +
                    "corners=" + corners +
                    ", classifications=" + classifications +
                    ", language='" + language + '\'' +
                    '}';
        }
    }
}
