/*
 * Holds the signing flow string read from the JSON key "signingFlow", beside string constants for
 * known flow values; getSigningFlow returns the raw string without checking it against them.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class IDnowAutoidentData implements Serializable {

    public static final String SIGNING_FLOW_QES = "QES_ONLY";
    public static final String SIGNING_FLOW_QES_BANK = "QES_AND_BANKTRANSFER";
    public static final String SIGNING_FLOW_CONTRACT = "CONTRACT";
    public static final String SIGNING_FLOW_QES_CONTRACT = "CONTRACT_AND_BANKTRANSFER";

    @SerializedName("signingFlow")
    private String signingFlow;

    public String getSigningFlow() {
        return signingFlow;
    }
}
