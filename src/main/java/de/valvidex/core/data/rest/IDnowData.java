/*
 * Holds the "autoident" object found under the settings' "idnow" key; getAutoidentData returns
 * null when the payload has no such object.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class IDnowData implements Serializable {

    @SerializedName(value = "autoident")
    private IDnowAutoidentData autoidentData;

    public IDnowAutoidentData getAutoidentData() {
        return autoidentData;
    }
}
