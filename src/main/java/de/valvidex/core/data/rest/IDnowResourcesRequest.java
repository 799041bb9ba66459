/*
 * Request body with a session key and a language; Gson writes the first under the literal key
 * "session.key", a single name containing a dot, not a nested object.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "unused"})
public class IDnowResourcesRequest {
    @SerializedName("session.key")
    private String sessionKey;

    @SerializedName("language")
    private String language;

    public IDnowResourcesRequest(String sessionKey, String language) {
        this.sessionKey = sessionKey;
        this.language = language;
    }
}
