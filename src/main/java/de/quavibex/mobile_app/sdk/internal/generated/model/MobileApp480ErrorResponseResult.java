/*
 * Gson model for a 480 error body, holding one Hint object under the hint key.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a 480 answer: a dialog for the end user.
 */
public class MobileApp480ErrorResponseResult {
  public static final String SERIALIZED_NAME_HINT = "hint";
  /**
   * Null when the body has no hint key.
   */
  @SerializedName(SERIALIZED_NAME_HINT)
  private Hint hint;

  public MobileApp480ErrorResponseResult hint(Hint hint) {
    this.hint = hint;
    return this;
  }

  public Hint getHint() {
    return hint;
  }

  public void setHint(Hint hint) {
    this.hint = hint;
  }
}
