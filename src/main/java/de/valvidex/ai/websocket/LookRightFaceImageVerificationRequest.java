/*
 * Carries one looking-right face image from the client under LOOKRIGHT_IMAGE_VERIFICATION. Jackson
 * builds it from id, data, token and state, and the nested Data holds the raw bytes.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.Version;
import de.valvidex.ai.websocket.core.WebSocketRequest;

/**
 * Looking-right image verification request.
 */
public class LookRightFaceImageVerificationRequest
        extends WebSocketRequest<LookRightFaceImageVerificationRequest.Data>
{

    @JsonCreator
    public LookRightFaceImageVerificationRequest(@JsonProperty("id") int id, @JsonProperty("data") Data data,
                                                @JsonProperty("token") String token,
                                                @JsonProperty("state") SessionState state)
    {
        // Command and version are fixed in code; id, token, data and state are the only values
        // taken from the JSON.
        super(id, Command.LOOKRIGHT_IMAGE_VERIFICATION, Version.getCurrent(), token, data, state);
    }


    public static class Data implements DataPayload
    {
        @JsonProperty("image")
        private final byte[] image;

        @JsonCreator
        public Data(@JsonProperty("image") byte[] image)
        {
            // The array is stored by reference and getImage hands back that same array, so callers
            // share it with this request.
            this.image = image;
        }

        public byte[] getImage()
        {
            return image;
        }
    }
}
