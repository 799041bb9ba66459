/*
 * Groups the settings nested in a client info response: an auto-ident flag, the "insights" object
 * and the "idnow" object.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class IDnowClientInfoSetting implements Serializable {

    @SerializedName("isautoident")
    private Boolean isAutoIdent;

    @SerializedName("insights")
    private IDnowCustomLogData customLog;

    @SerializedName("idnow")
    private IDnowData idnowData;

    public IDnowCustomLogData getCustomLog() {
        return this.customLog;
    }

    public IDnowData getIDnowData() {
        return this.idnowData;
    }

    // The field is boxed, so a missing "isautoident" key leaves it null; that case reads as false,
    // so callers never get null here.
    public Boolean isAutoIdent() {
        return this.isAutoIdent == null ? false : this.isAutoIdent;
    }

}
