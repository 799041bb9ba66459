/*
 * Configuration part of a user-action response, holding only the nested TestMode under the JSON
 * key "testMode"; it is null when the server sends no test-mode block.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration of a user-action.
 */
public class UserActionConfiguration {
  public static final String SERIALIZED_NAME_TEST_MODE = "testMode";
  @SerializedName(SERIALIZED_NAME_TEST_MODE)
  private TestMode testMode;

  public UserActionConfiguration testMode(TestMode testMode) {
    this.testMode = testMode;
    return this;
  }

  public TestMode getTestMode() {
    return testMode;
  }

  public void setTestMode(TestMode testMode) {
    this.testMode = testMode;
  }
}
