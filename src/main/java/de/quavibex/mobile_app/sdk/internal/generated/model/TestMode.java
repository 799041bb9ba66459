/*
 * Test-system settings holding two TAN strings, read from the JSON keys
 * tanToSkipSuccessfulIdentCall and tanToSkipUnsuccessfulIdentCall; either is null when the server
 * leaves it out.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * TANs that skip the ident call on a test system.
 */
public class TestMode {
  /**
   * The key constants are public, so callers can name the JSON field without repeating the
   * literal.
   */
  public static final String SERIALIZED_NAME_TAN_TO_SKIP_SUCCESSFUL_IDENT_CALL = "tanToSkipSuccessfulIdentCall";
  @SerializedName(SERIALIZED_NAME_TAN_TO_SKIP_SUCCESSFUL_IDENT_CALL)
  private String tanToSkipSuccessfulIdentCall;

  public static final String SERIALIZED_NAME_TAN_TO_SKIP_UNSUCCESSFUL_IDENT_CALL = "tanToSkipUnsuccessfulIdentCall";
  @SerializedName(SERIALIZED_NAME_TAN_TO_SKIP_UNSUCCESSFUL_IDENT_CALL)
  private String tanToSkipUnsuccessfulIdentCall;

  /**
   * Fluent setters return this, so a fixture can be built as new
   * TestMode().tanToSkipSuccessfulIdentCall(a).tanToSkipUnsuccessfulIdentCall(b).
   */
  public TestMode tanToSkipSuccessfulIdentCall(String tanToSkipSuccessfulIdentCall) {
    this.tanToSkipSuccessfulIdentCall = tanToSkipSuccessfulIdentCall;
    return this;
  }

  public String getTanToSkipSuccessfulIdentCall() {
    return tanToSkipSuccessfulIdentCall;
  }

  public void setTanToSkipSuccessfulIdentCall(String tanToSkipSuccessfulIdentCall) {
    this.tanToSkipSuccessfulIdentCall = tanToSkipSuccessfulIdentCall;
  }

  public TestMode tanToSkipUnsuccessfulIdentCall(String tanToSkipUnsuccessfulIdentCall) {
    this.tanToSkipUnsuccessfulIdentCall = tanToSkipUnsuccessfulIdentCall;
    return this;
  }

  public String getTanToSkipUnsuccessfulIdentCall() {
    return tanToSkipUnsuccessfulIdentCall;
  }

  public void setTanToSkipUnsuccessfulIdentCall(String tanToSkipUnsuccessfulIdentCall) {
    this.tanToSkipUnsuccessfulIdentCall = tanToSkipUnsuccessfulIdentCall;
  }
}
