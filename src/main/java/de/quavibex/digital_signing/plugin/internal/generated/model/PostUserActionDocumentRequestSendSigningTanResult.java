/*
 * Holds the result of request-send-signing-tan: the user action status and a securityCode string,
 * both read by Gson from keys of the same names. Fluent methods set a field and return the same
 * object; equals, hashCode and toString cover both fields.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Result of POST user-actions/{actionId}/documents/request-send-signing-tan.
 */
public class PostUserActionDocumentRequestSendSigningTanResult {
  @SerializedName("userActionStatus")
  private UserActionStatus userActionStatus;

  /**
   * securityCode is kept as the raw string from the response; nothing here parses or checks its
   * format.
   */
  @SerializedName("securityCode")
  private String securityCode;

  public PostUserActionDocumentRequestSendSigningTanResult userActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
    return this;
  }

  public UserActionStatus getUserActionStatus() {
    return userActionStatus;
  }

  public void setUserActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
  }

  public PostUserActionDocumentRequestSendSigningTanResult securityCode(String securityCode) {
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
    PostUserActionDocumentRequestSendSigningTanResult other = (PostUserActionDocumentRequestSendSigningTanResult) o;
    return Objects.equals(this.userActionStatus, other.userActionStatus) &&
        Objects.equals(this.securityCode, other.securityCode);
  }

  @Override
  public int hashCode() {
    // With both fields null, Objects.hash gives 31 times 31, or 961, and the same pair of values
    // always gives the same hash, matching equals.
    return Objects.hash(userActionStatus, securityCode);
  }

  @Override
  public String toString() {
    return "class PostUserActionDocumentRequestSendSigningTanResult {" + " userActionStatus: " + userActionStatus + " securityCode: " + securityCode + " }";
  }
}
