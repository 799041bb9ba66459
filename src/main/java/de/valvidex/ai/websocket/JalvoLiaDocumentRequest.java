package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * This message is sent to upload the scanned ID details and face capture.
 */
public class JalvoLiaDocumentRequest extends WebSocketRequest<JalvoLiaDocumentRequest.Data> {
    /**
     * Unlike most requests, the command is taken from the JSON, so one class serves several
     * commands, and a null command is passed through unchanged.
     */
    @JsonCreator
    public JalvoLiaDocumentRequest(
            @JsonProperty("id") final int id,
            @JsonProperty("command") final Command command,
            @JsonProperty("token") final String token,
            @JsonProperty("data") final Data data,
            @JsonProperty("state") final SessionState state) {
        super(id, command, Version.getCurrent(), token, data, state);
    }

    /**
     * Holds the ID scan metadata and up to three images. toString reports only whether each field
     * is present, so image data and scan metadata stay out of logs.
     */
    public static class Data implements DataPayload {
        private static final String ID_SCAN = "id_scan";
        private static final String IMAGE_1 = "image1";
        private static final String IMAGE_2 = "image2";
        private static final String IMAGE_3 = "image3";

        /**
         * The ScanResult metadata object from JalvoLia SDK
         */
        @JsonProperty(ID_SCAN)
        private final String idScan;

        /**
         * The Face Capture image.
         */
        @JsonProperty(IMAGE_1)
        private final byte[] image1;

        /**
         * The front side of the ID that was scanned and captured in the ID Scan.
         */
        @JsonProperty(IMAGE_2)
        private final byte[] image2;

        /**
         * The back side of the ID that was scanned and captured in the ID Scan.
         */
        @JsonProperty(IMAGE_3)
        private final byte[] image3;

        /**
         * All arrays are stored by reference and each may be null.
         */
        @JsonCreator
        public Data(
                @JsonProperty(ID_SCAN) final String idScan,
                @JsonProperty(IMAGE_1) final byte[] image1,
                @JsonProperty(IMAGE_2) final byte[] image2,
                @JsonProperty(IMAGE_3) final byte[] image3
        ) {
            this.idScan = idScan;
            this.image1 = image1;
            this.image2 = image2;
            this.image3 = image3;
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

        /**
         * This static method returns the key constant "id_scan", not the idScan field value.
         */
        public static String getIdScan() {return ID_SCAN;}

        @Override
        public String toString() {
            return "Data{idScan present?"
                    + (this.idScan != null) +
                    ", image1 present?" + (this.image1 != null) +
                    ", image2 present?" + (this.image2 != null) +
                    ", image3 present?" + (this.image3 != null) +
                    '}';
        }
    }
}
