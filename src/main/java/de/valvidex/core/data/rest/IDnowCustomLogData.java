/*
 * Holds the app key and server URL read from the "insights" JSON object; the "url" key fills
 * serverURL, and either getter returns null when its key is absent.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class IDnowCustomLogData implements Serializable {

    @SerializedName("appKey")
    private String appKey;

    @SerializedName("url")
    private String serverURL;

    public String getAppKey() {
        return appKey;
    }

    public String getServerURL() {
        return serverURL;
    }
}
