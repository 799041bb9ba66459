/*
 * Holds the customization payload split into ten lists of abort reasons, one per category, plus a
 * map of other scalar settings kept as strings. When parsing, the @JsonAdapter annotation routes
 * every read of this type, including the customizations field of IDnowResources, through
 * IDnowCustomizationsDeserializer, which builds an empty instance and fills it through the
 * setters. A category missing from the JSON leaves its list null, while the string map is always
 * set, possibly empty. Getters hand out the stored collections themselves, so changes made by a
 * caller are seen by every other holder.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
@JsonAdapter(IDnowCustomizationsDeserializer.class)
public class IDnowCustomizations {

    // Each list stays null unless its matching list key appears in the JSON; an empty JSON array
    // yields an empty list instead.
    private ArrayList<IDnowCancelReason> genericCancelReasons;
    private ArrayList<IDnowCancelReason> ocrCancelReasons;
    private ArrayList<IDnowCancelReason> securityCancelReasons;
    private ArrayList<IDnowCancelReason> livenessCancelReasons;
    private ArrayList<IDnowCancelReason> utilitybillCancelReasons;
    private ArrayList<IDnowCancelReason> nfcCancelReasons;
    private ArrayList<IDnowCancelReason> esigningCancelReasons;
    private ArrayList<IDnowCancelReason> banktransferCancelReasons;
    private ArrayList<IDnowCancelReason> otpauthCancelReasons;
    private ArrayList<IDnowCancelReason> contextualCancelReasons;

    // Built from top-level keys whose value is not an array and that match no list key; in the
    // IDnowResources constructor it is the default strings passed in instead.
    private Map<String, String> stringMap;

    public ArrayList<IDnowCancelReason> getBanktransferCancelReasons() {
        return banktransferCancelReasons;
    }

    public ArrayList<IDnowCancelReason> getContextualCancelReasons() {
        return contextualCancelReasons;
    }

    public ArrayList<IDnowCancelReason> getEsigningCancelReasons() {
        return esigningCancelReasons;
    }

    public ArrayList<IDnowCancelReason> getGenericCancelReasons() {
        return genericCancelReasons;
    }

    public ArrayList<IDnowCancelReason> getLivenessCancelReasons() {
        return livenessCancelReasons;
    }

    public ArrayList<IDnowCancelReason> getNfcCancelReasons() {
        return nfcCancelReasons;
    }

    public ArrayList<IDnowCancelReason> getOcrCancelReasons() {
        return ocrCancelReasons;
    }

    public ArrayList<IDnowCancelReason> getOtpauthCancelReasons() {
        return otpauthCancelReasons;
    }

    public ArrayList<IDnowCancelReason> getSecurityCancelReasons() {
        return securityCancelReasons;
    }

    public Map<String, String> getStringMap() {
        return stringMap;
    }

    public ArrayList<IDnowCancelReason> getUtilitybillCancelReasons() {
        return utilitybillCancelReasons;
    }

    public void setBanktransferCancelReasons(ArrayList<IDnowCancelReason> banktransferCancelReasons) {
        this.banktransferCancelReasons = banktransferCancelReasons;
    }

    public void setContextualCancelReasons(ArrayList<IDnowCancelReason> contextualCancelReasons) {
        this.contextualCancelReasons = contextualCancelReasons;
    }

    public void setEsigningCancelReasons(ArrayList<IDnowCancelReason> esigningCancelReasons) {
        this.esigningCancelReasons = esigningCancelReasons;
    }

    public void setGenericCancelReasons(ArrayList<IDnowCancelReason> genericCancelReasons) {
        this.genericCancelReasons = genericCancelReasons;
    }

    public void setLivenessCancelReasons(ArrayList<IDnowCancelReason> livenessCancelReasons) {
        this.livenessCancelReasons = livenessCancelReasons;
    }

    public void setNfcCancelReasons(ArrayList<IDnowCancelReason> nfcCancelReasons) {
        this.nfcCancelReasons = nfcCancelReasons;
    }

    public void setOcrCancelReasons(ArrayList<IDnowCancelReason> ocrCancelReasons) {
        this.ocrCancelReasons = ocrCancelReasons;
    }

    public void setOtpauthCancelReasons(ArrayList<IDnowCancelReason> otpauthCancelReasons) {
        this.otpauthCancelReasons = otpauthCancelReasons;
    }

    public void setSecurityCancelReasons(ArrayList<IDnowCancelReason> securityCancelReasons) {
        this.securityCancelReasons = securityCancelReasons;
    }

    public void setStringMap(Map<String, String> stringMap) {
        this.stringMap = stringMap;
    }

    public void setUtilitybillCancelReasons(ArrayList<IDnowCancelReason> utilitybillCancelReasons) {
        this.utilitybillCancelReasons = utilitybillCancelReasons;
    }
}
