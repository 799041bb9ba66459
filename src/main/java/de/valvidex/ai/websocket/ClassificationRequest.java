package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Websocket request to classify a document.
 */
public class ClassificationRequest extends WebSocketRequest<ClassificationRequest.Data> {
    @JsonCreator
    public ClassificationRequest(
            @JsonProperty("id") final int id,
            @JsonProperty("token") final String token,
            @JsonProperty("state") final SessionState state,
            @JsonProperty("data") final Data data) {
        // The version is taken from Version.getCurrent() instead of from the message, so incoming
        // version fields are not carried over.
        super(id, Command.CLASSIFICATION, Version.getCurrent(), token, data, state);
    }

    /**
     * Payload sent for classification. toString leaves out the image bytes so that logs stay
     * small.
     */
    public static class Data implements DataPayload {
        /**
         * Corners of the document detected on the image
         */
        @JsonProperty("corners")
        private final Corners corners;

        /**
         * Device orientation (top side) of the smartphone.
         */
        @JsonProperty(FIELD_TOP)
        private final int top;

        /**
         * Image to perform the classification on.
         */
        @JsonProperty("image")
        private final byte[] image;

        /**
         * Constructor for creating a Data object from a request message.
         * @param corners Corners of the document.
         * @param top Smartphone orientation.
         * @param image Image to classify.
         */
        @JsonCreator
        public Data(
                @JsonProperty("corners") final Corners corners,
                @JsonProperty(FIELD_TOP) final int top,
                @JsonProperty("image") final byte[] image) {
            this.corners = corners;
            this.top = top;
            this.image =image;
        }

        public Corners getCorners() {
            return this.corners;
        }

        public int getTop() {
            return top;
        }

        public byte[] getImage()  { return image; }

        /**
         * The key is shared with the field and the creator parameter, so renaming it changes both
         * the wire name and the binding together.
         */
        static final String FIELD_TOP = "top";

        @Override
                public String toString() {
                    return "Data{" +
                            "corners=" + this.corners +
                            ", top=" + this.top +
                            '}';
                }
            }
        }
