/*
 * Extends IDnowBaseResponse with a session key, a token, an email and a mobile number;
 * getTransactionNumberToken reads the plain "token" key, and each getter returns null when its key
 * is absent.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "WeakerAccess"})
public class IDnowStartResponse extends IDnowBaseResponse {

    @SerializedName("idnowPlatformSessionKey")
    private String sessionKey;

    @SerializedName("token")
    private String token;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getTransactionNumberToken() {
        return token;
    }
}
