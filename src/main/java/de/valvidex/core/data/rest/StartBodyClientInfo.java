/*
 * An immutable value holder that Gson turns into the client info object of the start request. The
 * constructor fills all fourteen fields once, and each annotation gives the field's JSON key. Only
 * three fields have getters, so the others are read only through serialization.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

/**
 * The device description sent with the start request (IDnowCommonUtils.collectClientInfo).
 */
public class StartBodyClientInfo {

    @SerializedName("language")
    private final String language;
    @SerializedName("locale")
    private final String locale;
    @SerializedName("screenWidth")
    private final String screenWidth;
    @SerializedName("screenHeight")
    private final String screenHeight;
    @SerializedName("sdkVersion")
    private final String sdkVersion;
    @SerializedName("browserName")
    private final String browserName;
    @SerializedName("browserVersion")
    private final String browserVersion;
    @SerializedName("userAgent")
    private final String userAgent;
    @SerializedName("cameraName")
    private final String cameraName;
    /**
     * This is the only primitive field, so it is always written as true or false. A null String
     * field is left out instead, since Gson does not serialize nulls by default.
     */
    @SerializedName("hasFlash")
    private final boolean hasFlash;
    @SerializedName("networkType")
    private final String networkType;
    @SerializedName("osVersion")
    private final String osVersion;
    @SerializedName("deviceModel")
    private final String deviceModel;
    @SerializedName("ipAddress")
    private final String ipAddress;

    /**
     * Thirteen of the fourteen parameters are Strings, so the compiler does not catch two swapped
     * arguments such as screenWidth and screenHeight. Callers must keep this exact order.
     */
    public StartBodyClientInfo(String language, String locale, String screenWidth, String screenHeight,
                               String sdkVersion, String browserName, String browserVersion, String userAgent,
                               String cameraName, boolean hasFlash, String networkType, String osVersion,
                               String deviceModel, String ipAddress) {
        this.language = language;
        this.locale = locale;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.sdkVersion = sdkVersion;
        this.browserName = browserName;
        this.browserVersion = browserVersion;
        this.userAgent = userAgent;
        this.cameraName = cameraName;
        this.hasFlash = hasFlash;
        this.networkType = networkType;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.ipAddress = ipAddress;
    }

    public String getLanguage() {
        return language;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
}
