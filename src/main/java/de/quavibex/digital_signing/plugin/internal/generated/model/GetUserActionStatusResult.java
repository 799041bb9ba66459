/*
 * Wraps a single UserActionStatus so the status can be read from a JSON object under the key
 * userActionStatus. Gson fills the field through the SERIALIZED_NAME_ constant, and equals,
 * hashCode and toString all reduce to that one field.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nonnull;

public class GetUserActionStatusResult {
  public static final String SERIALIZED_NAME_USER_ACTION_STATUS = "userActionStatus";
  @SerializedName(SERIALIZED_NAME_USER_ACTION_STATUS)
  private UserActionStatus userActionStatus;

  public GetUserActionStatusResult userActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
    return this;
  }

  /**
   * Get userActionStatus
   * @return userActionStatus
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "")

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
    GetUserActionStatusResult getUserActionStatusResult = (GetUserActionStatusResult) o;
    // Two results are equal exactly when their statuses are equal by UserActionStatus.equals, or
    // when both statuses are null.
    return Objects.equals(this.userActionStatus, getUserActionStatusResult.userActionStatus);
  }

  @Override
  public int hashCode() {
    // Objects.hash wraps the single field in an array, so the result differs from the status's own
    // hashCode but stays consistent with equals.
    return Objects.hash(userActionStatus);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetUserActionStatusResult {\n");
    sb.append("    userActionStatus: ").append(toIndentedString(userActionStatus)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Lines after the first in a multi-line status string get four extra spaces so they stay under
    // the userActionStatus label.
    return o.toString().replace("\n", "\n    ");
  }

}
