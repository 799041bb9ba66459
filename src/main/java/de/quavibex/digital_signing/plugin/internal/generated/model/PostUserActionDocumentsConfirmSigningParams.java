/*
 * Gson request body with two independent strings: the TAN under "tan" and the security code under
 * "securityCode". Each field has a fluent setter that returns this, so both can be set in one
 * chain, next to a plain getter and setter pair.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Body of POST user-actions/{actionId}/documents/confirm-signing.
 */
public class PostUserActionDocumentsConfirmSigningParams {
  @SerializedName("tan")
  private String tan;

  @SerializedName("securityCode")
  private String securityCode;

  public PostUserActionDocumentsConfirmSigningParams tan(String tan) {
    this.tan = tan;
    return this;
  }

  public String getTan() {
    return tan;
  }

  public void setTan(String tan) {
    this.tan = tan;
  }

  public PostUserActionDocumentsConfirmSigningParams securityCode(String securityCode) {
    this.securityCode = securityCode;
    return this;
  }

  public String getSecurityCode() {
    return securityCode;
  }

  public void setSecurityCode(String securityCode) {
    this.securityCode = securityCode;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostUserActionDocumentsConfirmSigningParams other = (PostUserActionDocumentsConfirmSigningParams) o;
    // Equal only when both fields match. For example, the same TAN with one security code null and
    // the other set gives false. hashCode mixes both fields so it stays consistent with this.
    return Objects.equals(this.tan, other.tan) &&
        Objects.equals(this.securityCode, other.securityCode);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tan, securityCode);
  }

  @Override
  public String toString() {
    return "class PostUserActionDocumentsConfirmSigningParams {" + " tan: " + tan + " securityCode: " + securityCode + " }";
  }
}
