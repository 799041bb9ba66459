/*
 * Holds the result of request-send-session-tan, which carries only the user action status, mapped
 * by Gson from userActionStatus.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Result of POST user-actions/{actionId}/documents/request-send-session-tan.
 */
public class PostUserActionDocumentRequestSendSessionTanResult {
  @SerializedName("userActionStatus")
  private UserActionStatus userActionStatus;

  public PostUserActionDocumentRequestSendSessionTanResult userActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
    return this;
  }

  public UserActionStatus getUserActionStatus() {
    return userActionStatus;
  }

  public void setUserActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostUserActionDocumentRequestSendSessionTanResult other = (PostUserActionDocumentRequestSendSessionTanResult) o;
    // Equality and the hash depend on userActionStatus alone; a null status equals only another
    // null and hashes to 31, as Objects.hash over one null element gives 31.
    return Objects.equals(this.userActionStatus, other.userActionStatus);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userActionStatus);
  }

  @Override
  public String toString() {
    // Concatenation calls the status's own toString, or prints null when it is unset.
    return "class PostUserActionDocumentRequestSendSessionTanResult {" + " userActionStatus: " + userActionStatus + " }";
  }
}
