/*
 * Carries a license string and an on/off flag that Gson reads from and writes to JSON under the
 * keys held by the two constants. Each value goes in through a chaining method that returns this
 * or through a setter, and comes back unchanged from its getter. equals, hashCode and toString all
 * use both fields.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * IdentScanInfo
 */

public class IdentScanInfo {
  public static final String SERIALIZED_NAME_IDENT_SCAN_LICENSE = "identScanLicense";
  @SerializedName(SERIALIZED_NAME_IDENT_SCAN_LICENSE)
  private String identScanLicense;

  public static final String SERIALIZED_NAME_AUTO_IDENT_ENABLED = "autoIdentEnabled";
  @SerializedName(SERIALIZED_NAME_AUTO_IDENT_ENABLED)
  private Boolean autoIdentEnabled;

  public IdentScanInfo identScanLicense(String identScanLicense) {

    this.identScanLicense = identScanLicense;
    return this;
  }

  /**
   * license key for ident scan 
   * @return identScanLicense
  **/
  @ApiModelProperty(required = true, value = "license key for ident scan ")
  @Nonnull
  public String getIdentScanLicense() {
    // Returns the stored string as is, which is null if it was neither set nor present in the
    // JSON.
    return identScanLicense;
  }


  public void setIdentScanLicense(String identScanLicense) {
    this.identScanLicense = identScanLicense;
  }


  public IdentScanInfo autoIdentEnabled(Boolean autoIdentEnabled) {

    this.autoIdentEnabled = autoIdentEnabled;
    return this;
  }

  /**
   * Whether AutoIdent is enabled for customer and mandator. 
   * @return autoIdentEnabled
  **/
  @ApiModelProperty(required = true, value = "Whether AutoIdent is enabled for customer and mandator. ")
  @Nonnull
  public Boolean getAutoIdentEnabled() {
    return autoIdentEnabled;
  }


  public void setAutoIdentEnabled(Boolean autoIdentEnabled) {
    this.autoIdentEnabled = autoIdentEnabled;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IdentScanInfo identScanInfo = (IdentScanInfo) o;
    // Objects.equals counts two nulls as equal, so two fresh instances with nothing set compare
    // equal.
    return Objects.equals(this.identScanLicense, identScanInfo.identScanLicense) &&
        Objects.equals(this.autoIdentEnabled, identScanInfo.autoIdentEnabled);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal instances always hash alike.
    return Objects.hash(identScanLicense, autoIdentEnabled);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class IdentScanInfo {\n");
    
    sb.append("    identScanLicense: ").append(toIndentedString(identScanLicense)).append("\n");
    sb.append("    autoIdentEnabled: ").append(toIndentedString(autoIdentEnabled)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as null instead of failing in o.toString().
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
