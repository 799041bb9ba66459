/*
 * Gson model for the status answer, holding one UserActionStatus under the userActionStatus key.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of reading the status of a user-action.
 */
public class GetUserActionStatusResult {
  public static final String SERIALIZED_NAME_USER_ACTION_STATUS = "userActionStatus";
  /**
   * Null when the key is missing from the answer.
   */
  @SerializedName(SERIALIZED_NAME_USER_ACTION_STATUS)
  private UserActionStatus userActionStatus;

  public GetUserActionStatusResult userActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
    return this;
  }

  public UserActionStatus getUserActionStatus() {
    return userActionStatus;
  }

  public void setUserActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
  }
}
