/*
 * Holds recording requirements read from the "recording" JSON object: two feature switches plus
 * minimum frame rate and resolution, with each int left 0 when its key is absent.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class IDnowRecording implements Serializable {

    @SerializedName("securityfeatureEnabled")
    private boolean sfEnabled = false;

    @SerializedName("livenessEnabled")
    private boolean livenessEnabled = false;

    @SerializedName("minFPS")
    private int minFps;

    @SerializedName("minResolutionWidth")
    private int minWidth;

    @SerializedName("minResolutionHeight")
    private int minHeight;

    public boolean getLivenessEnabled() {
        return livenessEnabled;
    }

    public int getMinFps() {
        return minFps;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public boolean getSfEnabled() {
        return sfEnabled;
    }

    // True when either switch is on; with securityfeatureEnabled false and livenessEnabled true it
    // returns true, and only both false gives false.
    public boolean isEnabled() {
        return sfEnabled || livenessEnabled;
    }
}
