/*
 * Request body carrying one string, which Gson writes under the key "failedReason" and which is
 * set only through the constructor.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "WeakerAccess"})
public class IDnowCancelRequest {
    @SerializedName("failedReason")
    private String failedReason;

    public IDnowCancelRequest(String ocrCode) {
        this.failedReason = ocrCode;
    }

}
