/*
 * Holds an identification signature and a client secret for one request or response body.
 */
package de.valvidex.sdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * <code>POJO</code>for Model_InstantSignStart used for <code>GSON</code>
 */


public class Model_InstantSignStart {

    /**
     * The constructor does not set this, so it stays null until setClientSecret is called.
     */
    String clientSecret;
    /**
     * The annotation maps the hyphenated JSON key, which cannot be a Java name, onto this field.
     */
    @SerializedName("Identification-Signature")
    String Identification_Signature;

    public String getIdentification_Signature() {
        return Identification_Signature;
    }

    public void setIdentification_Signature(String identification_Signature) {
        Identification_Signature = identification_Signature;
    }

    public Model_InstantSignStart(String identification_Signature) {
        super();
        Identification_Signature = identification_Signature;
    }

    public String getClientSecret() {
        return clientSecret;
    }


    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

}
