/*
 * Holds the data needed to start a video call: an address, an optional expiry, the next opening
 * time, free-form string parameters and nested VideoCallSettings. Gson reads and writes the fields
 * under the names in the SERIALIZED_NAME constants. Callers fill an instance either through the
 * chaining methods that return this or through plain setters. equals, hashCode and toString all
 * cover the same five fields, so two instances of this exact class compare equal when every field
 * matches.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.threeten.bp.OffsetDateTime;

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
  /**
   * Starts as null rather than an empty map, so an instance with no parameters keeps the field
   * null, and putCustomParametersItem creates the map on first use.
   */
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
   * @return callAddress
  **/
  @ApiModelProperty(value = "Video call address. ")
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
   * null or expiration date of this video call info. Null means that the callcenter is closed. 
   * @return expirationDate
  **/
  @ApiModelProperty(value = "null or expiration date of this video call info. Null means that the callcenter is closed. ")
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
   * @return nextCallcenterOpening
  **/
  @ApiModelProperty(required = true, value = "not null timestamp of next callcenter opening. ")
  @Nonnull
  public OffsetDateTime getNextCallcenterOpening() {
    // The annotation documents intent only; nothing in this class checks the field, so a new
    // instance returns null here until a value is set.
    return nextCallcenterOpening;
  }

  public void setNextCallcenterOpening(OffsetDateTime nextCallcenterOpening) {
    this.nextCallcenterOpening = nextCallcenterOpening;
  }

  public VideoCallInfo customParameters(Map<String, String> customParameters) {
    // Stores the caller's map itself, not a copy, so later changes to that map show up in this
    // object and in equals and hashCode.
    this.customParameters = customParameters;
    return this;
  }

  public VideoCallInfo putCustomParametersItem(String key, String customParametersItem) {
    // The first call on an instance with no map allocates a HashMap; if a map was passed in
    // earlier, items go into that caller's map instead. Putting the same key twice keeps only the
    // last value.
    if (this.customParameters == null) {
      this.customParameters = new HashMap<String, String>();
    }
    this.customParameters.put(key, customParametersItem);
    return this;
  }

   /**
   * Optional key/value pairs as string/string map. See API description for more details.
   * @return customParameters
  **/
  @ApiModelProperty(value = "Optional key/value pairs as string/string map. See API description for more details.")
  public Map<String, String> getCustomParameters() {
    // Returns the stored map, not a copy, so it is null until a map is set or an item is put, and
    // changes made through it alter this object.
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
   * @return settings
  **/
  @ApiModelProperty(value = "")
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
    // Requires the exact same runtime class, so an instance of a subclass never equals a
    // VideoCallInfo; Objects.equals lets a null field match a null field.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VideoCallInfo videoCallInfo = (VideoCallInfo) o;
    return Objects.equals(this.callAddress, videoCallInfo.callAddress) &&
        Objects.equals(this.expirationDate, videoCallInfo.expirationDate) &&
        Objects.equals(this.nextCallcenterOpening, videoCallInfo.nextCallcenterOpening) &&
        Objects.equals(this.customParameters, videoCallInfo.customParameters) &&
        Objects.equals(this.settings, videoCallInfo.settings);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, which keeps equal objects on equal hash codes. Changing
    // the customParameters map changes the hash, so an instance used as a hash key must not be
    // changed while stored.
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
    // settings prints its own multi-line toString. toIndentedString adds four spaces after each
    // newline, so the nested field lines land eight spaces deep and the nested closing brace four
    // deep, under this object's header.
    sb.append("    settings: ").append(toIndentedString(settings)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
