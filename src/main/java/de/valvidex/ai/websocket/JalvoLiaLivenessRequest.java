/*
 * Liveness upload request whose payload carries a face map string, six images and a lower quality
 * audit trail image, each under its own JSON key. Jackson builds the request from id, token, data
 * and state, and the constructor sets the command to JALVOLIA_LIVENESS and the version to the
 * current one. The payload stores each argument by reference without checks, and its getters
 * return those same references. toString reports only whether each part is present, so image bytes
 * and the face map do not appear in the text.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

public class JalvoLiaLivenessRequest extends WebSocketRequest<JalvoLiaLivenessRequest.Data> {
    /**
     * The state is read from the JSON key state; the responses in this package read next_state
     * instead.
     */
    @JsonCreator
    public JalvoLiaLivenessRequest(
            @JsonProperty("id") final int id,
            @JsonProperty("token") final String token,
            @JsonProperty("data") final Data data,
            @JsonProperty(value = "state") final SessionState state) {
        // The command is always JALVOLIA_LIVENESS, whatever the JSON contains.
        super(id, Command.JALVOLIA_LIVENESS, Version.getCurrent(), token, data, state);
    }

    /**
     * Each key is declared once here and reused by the field annotations and the constructor
     * parameters, so a key is changed in one place; IMAGE_1 to IMAGE_6 map to image1 to image6.
     */
    public static class Data implements DataPayload {
        private static final String FACE_MAP = "face_map";
        private static final String IMAGE_1 = "image1";
        private static final String IMAGE_2 = "image2";
        private static final String IMAGE_3 = "image3";
        private static final String IMAGE_4 = "image4";
        private static final String IMAGE_5 = "image5";
        private static final String IMAGE_6 = "image6";
        /**
         * This key is camelCase, unlike the snake_case face_map, so the JSON must use exactly
         * lowQualityAuditTrailImage.
         */
        private static final String LOW_QUALITY_IMAGE = "lowQualityAuditTrailImage";

        /**
         * The JalvoLia face map.
         */
        @JsonProperty(FACE_MAP)
        private final String faceMap;

        /**
         * The Face Capture image.
         */
        @JsonProperty(IMAGE_1)
        private final byte[] image1;

        /**
         * Audit trail image.
         */
        @JsonProperty(IMAGE_2)
        private final byte[] image2;

        /**
         * Audit trail image.
         */
        @JsonProperty(IMAGE_3)
        private final byte[] image3;

        /**
         * Audit trail image.
         */
        @JsonProperty(IMAGE_4)
        private final byte[] image4;

        /**
         * Audit trail image.
         */
        @JsonProperty(IMAGE_5)
        private final byte[] image5;

        /**
         * Audit trail image.
         */
        @JsonProperty(IMAGE_6)
        private final byte[] image6;

        /**
         * A lower quality audit trail image.
         */
        @JsonProperty(LOW_QUALITY_IMAGE)
        private final byte[] lowQualityAuditTrailImage;

        /**
         * Any part may be absent: a missing key leaves its field null, and nothing checks the
         * arrays' lengths or content.
         */
        @JsonCreator
        public Data(
                @JsonProperty(FACE_MAP) final String faceMap,
                @JsonProperty(IMAGE_1) final byte[] image1,
                @JsonProperty(IMAGE_2) final byte[] image2,
                @JsonProperty(IMAGE_3) final byte[] image3,
                @JsonProperty(IMAGE_4) final byte[] image4,
                @JsonProperty(IMAGE_5) final byte[] image5,
                @JsonProperty(IMAGE_6) final byte[] image6,
                @JsonProperty(LOW_QUALITY_IMAGE) final byte[] lowQualityAuditTrailImage) {
            this.faceMap = faceMap;
            this.image1 = image1;
            this.image2 = image2;
            this.image3 = image3;
            this.image4 = image4;
            this.image5 = image5;
            this.image6 = image6;
            this.lowQualityAuditTrailImage = lowQualityAuditTrailImage;
        }

        /**
         * Returns the face map text as received; it is neither parsed nor checked here.
         */
        public String getFaceMap() {
            return faceMap;
        }

        public byte[] getImage1() {
            return image1;
        }

        public byte[] getImage2() {
            return image2;
        }

        public byte[] getImage3() {
            return image3;
        }

        public byte[] getImage4() {
            return image4;
        }

        public byte[] getImage5() {
            return image5;
        }

        public byte[] getImage6() {
            return image6;
        }

        public byte[] getLowQualityAuditTrailImage() {
            return lowQualityAuditTrailImage;
        }

        @Override
        public String toString() {
            // Prints one present? flag per part in constructor order, for example Data{faceMap
            // present?true, image1 present?false, ...}. An empty array counts as present, because
            // only null is tested.
            return "Data{faceMap present?"
                    + (this.faceMap != null) +
                    ", image1 present?" + (this.image1 != null) +
                    ", image2 present?" + (this.image2 != null) +
                    ", image3 present?" + (this.image3 != null) +
                    ", image4 present?" + (this.image4 != null) +
                    ", image5 present?" + (this.image5 != null) +
                    ", image6 present?" + (this.image6 != null) +
                    ", lowQualityAuditTrailImage present?" + (this.lowQualityAuditTrailImage != null) +
                    '}';
        }
    }
}
