package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields every REST response of the ident API shares.
 */
public class IDnowBaseResponse implements Serializable {

    /**
     * Filled by Gson from the response; there is no setter.
     */
    @SerializedName("shortname")
    private String shortname;

    public String getShortname() {
        return shortname;
    }
}
