/*
 * Wraps one string taken from the JSON key "android"; getAndroidDNS returns null when the payload
 * lacks that key.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class IDnowDNS implements Serializable {
    @SerializedName("android")
    private String androidDns;

    public String getAndroidDNS() {
        return this.androidDns;
    }
}
