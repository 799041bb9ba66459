/*
 * Server answer to a manual classification: Data wraps one ClassificationResult, sent under
 * MANUAL_CLASSIFICATION with the next session state. Jackson reads the state from next_state and
 * the classification from inside data.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/**
 * Response result to a manual classification request.
 */
public class ManualClassificationResponse extends WebSocketResponse<ManualClassificationResponse.Data>
{
    @JsonCreator
    public ManualClassificationResponse(@JsonProperty("id") int id, @JsonProperty("token") String token,
                                        @JsonProperty("next_state") SessionState state,
                                        @JsonProperty("data") Data data)
    {
        // Command and version are fixed in code; id, token, state and data come from the caller or
        // the JSON.
        super(id, Command.MANUAL_CLASSIFICATION, Version.getCurrent(), token, data, state);
    }


    /**
     * The manual classification object yielded by the manual classification response.
     */
    public static class Data implements DataPayload
    {
        /**
         * The constant serves both the field and the creator parameter, so renaming it keeps
         * serialization and deserialization in step.
         */
        private static final String FIELD_CLASSIFICATION = "classification";

        @JsonProperty(FIELD_CLASSIFICATION)
        private final ClassificationResult classification;

        @JsonCreator
        public Data(@JsonProperty(FIELD_CLASSIFICATION) ClassificationResult classification)
        {
            this.classification = classification;
        }

        public ClassificationResult getClassification()
        {
            return classification;
        }

        @Override
        public String toString()
        {
            // The classification's own toString decides how it appears here; a null value prints
            // as null.
            return "Data{" +
                   "classification=" + classification +
                   '}';
        }
    }
}
