/*
 * Response holding the sessionToken returned after a TAN check, read from the key "sessionToken";
 * the fluent sessionToken(...) returns this, so one can be built in a chain.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a TAN verification.
 */
public class PostUserActionVerifyTanResult {
  public static final String SERIALIZED_NAME_SESSION_TOKEN = "sessionToken";
  @SerializedName(SERIALIZED_NAME_SESSION_TOKEN)
  private String sessionToken;

  public PostUserActionVerifyTanResult sessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
    return this;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public void setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }
}
