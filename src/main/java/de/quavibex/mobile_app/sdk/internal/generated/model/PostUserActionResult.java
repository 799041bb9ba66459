/*
 * Response body pairing the server's description of a user-action with its configuration. Gson
 * fills the fields from the JSON keys userActionInfo and configuration, and a field stays null
 * when its key is absent.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of reading a user-action with the app's capabilities.
 */
public class PostUserActionResult {
  public static final String SERIALIZED_NAME_USER_ACTION_INFO = "userActionInfo";
  @SerializedName(SERIALIZED_NAME_USER_ACTION_INFO)
  private UserActionInfo userActionInfo;

  public static final String SERIALIZED_NAME_CONFIGURATION = "configuration";
  @SerializedName(SERIALIZED_NAME_CONFIGURATION)
  private UserActionConfiguration configuration;

  /**
   * Fluent setter that assigns and returns this, so a result can be built as new
   * PostUserActionResult().userActionInfo(info).configuration(config).
   */
  public PostUserActionResult userActionInfo(UserActionInfo userActionInfo) {
    this.userActionInfo = userActionInfo;
    return this;
  }

  public UserActionInfo getUserActionInfo() {
    return userActionInfo;
  }

  public void setUserActionInfo(UserActionInfo userActionInfo) {
    this.userActionInfo = userActionInfo;
  }

  public PostUserActionResult configuration(UserActionConfiguration configuration) {
    this.configuration = configuration;
    return this;
  }

  public UserActionConfiguration getConfiguration() {
    return configuration;
  }

  public void setConfiguration(UserActionConfiguration configuration) {
    this.configuration = configuration;
  }
}
