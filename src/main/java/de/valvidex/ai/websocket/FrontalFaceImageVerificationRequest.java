/*
 * Carries one face image from the client under FRONTAL_IMAGE_VERIFICATION. Jackson builds the
 * request from the id, data, token and state keys, and the nested Data holds the raw image bytes.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Frontal face image verification request.
 */
public class FrontalFaceImageVerificationRequest extends WebSocketRequest<FrontalFaceImageVerificationRequest.Data>
{

    @JsonCreator
    public FrontalFaceImageVerificationRequest(@JsonProperty("id") int id, @JsonProperty("data") Data data,
                                               @JsonProperty("token") String token, @JsonProperty("state")
            SessionState state)
    {
        // Command and version are set in code, so only id, token, data and state come from the
        // JSON.
        super(id, Command.FRONTAL_IMAGE_VERIFICATION, Version.getCurrent(), token, data, state);
    }


    public static class Data implements DataPayload
    {
        /**
         * Jackson reads and writes a byte array as a Base64 string, so the image travels as text
         * inside the JSON message.
         */
        @JsonProperty("image")
        private final byte[] image;

        @JsonCreator
        public Data(@JsonProperty("image") byte[] image)
        {
            this.image = image;
        }

        public byte[] getImage()
        {
            return image;
        }
    }
}
