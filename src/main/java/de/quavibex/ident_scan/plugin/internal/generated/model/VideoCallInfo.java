package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.threeten.bp.OffsetDateTime;

/**
 * Gson model for the video call info; field names in JSON come from the SERIALIZED_NAME constants,
 * so renaming a Java field does not change the wire format, but changing a constant does.
 */
public class VideoCallInfo {
    public static final String SERIALIZED_NAME_CALL_ADDRESS = "callAddress";
    @SerializedName(SERIALIZED_NAME_CALL_ADDRESS)
    private String callAddress;

    public static final String SERIALIZED_NAME_EXPIRATION_DATE = "expirationDate";
    @SerializedName(SERIALIZED_NAME_EXPIRATION_DATE)
    private OffsetDateTime expirationDate;

    public static final String SERIALIZED_NAME_NEXT_CALLCENTER_OPENING = "nextCallcenterOpening";
    @SerializedName(SERIALIZED_NAME_NEXT_CALLCENTER_OPENING)
    private OffsetDateTime nextCallcenterOpening;

    public static final String SERIALIZED_NAME_CUSTOM_PARAMETERS = "customParameters";
    @SerializedName(SERIALIZED_NAME_CUSTOM_PARAMETERS)
    private Map<String, String> customParameters = null;

    public static final String SERIALIZED_NAME_SETTINGS = "settings";
    @SerializedName(SERIALIZED_NAME_SETTINGS)
    private VideoCallSettings settings;


    public VideoCallInfo callAddress(String callAddress) {

        this.callAddress = callAddress;
        return this;
    }

    /**
     * Video call address.
     *
     * @return callAddress
     **/
    @ApiModelProperty("Video call address. ")

    public String getCallAddress() {
        return callAddress;
    }


    public void setCallAddress(String callAddress) {
        this.callAddress = callAddress;
    }


    public VideoCallInfo expirationDate(OffsetDateTime expirationDate) {

        this.expirationDate = expirationDate;
        return this;
    }

    /**
     * null or expiration date of this video call info. null means that the callcenter is closed.
     *
     * @return expirationDate
     **/
    @ApiModelProperty("null or expiration date of this video call info. Null means that the callcenter is closed. ")

    public OffsetDateTime getExpirationDate() {
        return expirationDate;
    }


    public void setExpirationDate(OffsetDateTime expirationDate) {
        this.expirationDate = expirationDate;
    }


    public VideoCallInfo nextCallcenterOpening(OffsetDateTime nextCallcenterOpening) {

        this.nextCallcenterOpening = nextCallcenterOpening;
        return this;
    }

    /**
     * not null timestamp of next callcenter opening.
     *
     * @return nextCallcenterOpening
     **/
    @ApiModelProperty(required = true, value = "not null timestamp of next callcenter opening. ")
    @Nonnull
    public OffsetDateTime getNextCallcenterOpening() {
        // Marked non-null, but nothing here enforces it; the field is null until set or
        // deserialized.
        return nextCallcenterOpening;
    }


    public void setNextCallcenterOpening(OffsetDateTime nextCallcenterOpening) {
        this.nextCallcenterOpening = nextCallcenterOpening;
    }


    public VideoCallInfo customParameters(Map<String, String> customParameters) {

        // Stores the caller's map as given, so later changes to that map show up here, and
        // putCustomParametersItem writes into it.
        this.customParameters = customParameters;
        return this;
    }

    /**
     * Creates a HashMap on first use; a later put with an existing key replaces its value.
     */
    public VideoCallInfo putCustomParametersItem(String key, String customParametersItem) {
        if (this.customParameters == null) {
            this.customParameters = new HashMap<>();
        }
        this.customParameters.put(key, customParametersItem);
        return this;
    }

    /**
     * Optional key/value pairs as string/string map. See API description for more details.
     *
     * @return customParameters
     **/
    @ApiModelProperty("Optional key/value pairs as string/string map. See API description for more details.")

    public Map<String, String> getCustomParameters() {
        return customParameters;
    }


    public void setCustomParameters(Map<String, String> customParameters) {
        this.customParameters = customParameters;
    }


    public VideoCallInfo settings(VideoCallSettings settings) {

        this.settings = settings;
        return this;
    }

    /**
     * Get settings
     *
     * @return settings
     **/
    @ApiModelProperty("")

    public VideoCallSettings getSettings() {
        return settings;
    }


    public void setSettings(VideoCallSettings settings) {
        this.settings = settings;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses exact class comparison rather than instanceof, so a subclass instance never equals
        // a VideoCallInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoCallInfo videoCallInfo = (VideoCallInfo) o;
        // Compares every field, including the nested settings and the custom parameter map; two
        // infos with null and empty maps are not equal.
        return Objects.equals(this.callAddress, videoCallInfo.callAddress) &&
                Objects.equals(this.expirationDate, videoCallInfo.expirationDate) &&
                Objects.equals(this.nextCallcenterOpening, videoCallInfo.nextCallcenterOpening) &&
                Objects.equals(this.customParameters, videoCallInfo.customParameters) &&
                Objects.equals(this.settings, videoCallInfo.settings);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping equal objects at equal hash codes; a
        // mutable map in the hash means a changed map changes the hash.
        return Objects.hash(callAddress, expirationDate, nextCallcenterOpening, customParameters, settings);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VideoCallInfo {\n");
        sb.append("    callAddress: ").append(toIndentedString(callAddress)).append("\n");
        sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
        sb.append("    nextCallcenterOpening: ").append(toIndentedString(nextCallcenterOpening)).append("\n");
        sb.append("    customParameters: ").append(toIndentedString(customParameters)).append("\n");
        sb.append("    settings: ").append(toIndentedString(settings)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Prints null fields as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Indents continuation lines so the nested settings block lines up under its field name in
        // toString output.
        return o.toString().replace("\n", "\n    ");
    }

}
