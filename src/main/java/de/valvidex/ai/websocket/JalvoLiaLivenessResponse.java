/*
 * Server result of a JalvoLia liveness check. Jackson builds the response from id, token, data and
 * next_state, and the nested Data carries the verdict, a message, a scan result string and an
 * optional processed flag. The command is fixed to JALVOLIA_LIVENESS and the version to the
 * current one.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * JalvoLia liveness check response to indicate if everything was successful.
 */
public class JalvoLiaLivenessResponse extends WebSocketResponse<JalvoLiaLivenessResponse.Data> {

    /**
     * Data comes before state in this constructor, the reverse of the other responses here.
     * Jackson binds by name, but positional callers must pass them in this order.
     */
    @JsonCreator
    public JalvoLiaLivenessResponse(@JsonProperty("id") int id, @JsonProperty("token") String token,
                                   @JsonProperty("data") Data data, @JsonProperty("next_state") SessionState state) {
        super(id, Command.JALVOLIA_LIVENESS, Version.getCurrent(), token, data, state);
    }


    /**
     * JalvoLia liveness response data returned to client.
     */
    public static class Data implements DataPayload {
        private static final String FIELD_SCAN_RESULT_BLOB = "scanResultBlob";
        private static final String FIELD_WAS_PROCESSED = "wasProcessed";

        /**
         * The result and message fields use literal keys while the other two use the constants
         * above. Each key must match between field and creator parameter, or serialization and
         * deserialization drift apart.
         */
        @JsonProperty("result")
        private final boolean result;
        @JsonProperty("message")
        private final String message;
        @JsonProperty(FIELD_SCAN_RESULT_BLOB)
        private final String scanResultBlob;
        /**
         * Boxed, so a missing wasProcessed key gives null instead of false. Callers can then tell
         * "not reported" apart from an explicit false.
         */
        @JsonProperty(FIELD_WAS_PROCESSED)
        private final Boolean wasProcessed;

        @JsonCreator
        public Data(@JsonProperty("result") boolean result, @JsonProperty("message") String message,
                    @JsonProperty(FIELD_SCAN_RESULT_BLOB) String scanResultBlob,
                    @JsonProperty(FIELD_WAS_PROCESSED) Boolean wasProcessed) {
            this.result = result;
            this.message = message;
            this.scanResultBlob = scanResultBlob;
            this.wasProcessed = wasProcessed;
        }

        public boolean getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }

        public String getScanResultBlob() {
            return scanResultBlob;
        }

        public Boolean getWasProcessed() {
            return wasProcessed;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "result=" + result +
                    ", message='" + message + '\'' +
                    ", scanResultBlob='" + scanResultBlob + '\'' +
                    ", wasProcessed=" + wasProcessed +
                    '}';
        }
    }
}
