/*
 * Extends IDnowBaseResponse with the parsed "settings" object; getClientSetting returns null when
 * the response has no such key.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class IDnowClientInfo extends IDnowBaseResponse implements Serializable {

    @SerializedName("settings")
    private IDnowClientInfoSetting clientSetting;

    public IDnowClientInfoSetting getClientSetting() {
        return this.clientSetting;
    }

}
