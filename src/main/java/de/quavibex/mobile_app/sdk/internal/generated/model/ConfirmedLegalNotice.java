/*
 * Gson model sent inside the terms confirmation body, one per notice, carrying the notice's
 * identifier and a seen flag.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * A legal notice the user has seen.
 */
public class ConfirmedLegalNotice {
  public static final String SERIALIZED_NAME_IDENTIFIER = "identifier";
  @SerializedName(SERIALIZED_NAME_IDENTIFIER)
  private String identifier;

  public static final String SERIALIZED_NAME_SEEN = "seen";
  /**
   * Boxed Boolean: left unset it is null, and Gson by default leaves null fields out, so the key
   * is absent rather than false.
   */
  @SerializedName(SERIALIZED_NAME_SEEN)
  private Boolean seen;

  public ConfirmedLegalNotice identifier(String identifier) {
    this.identifier = identifier;
    return this;
  }

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public ConfirmedLegalNotice seen(Boolean seen) {
    this.seen = seen;
    return this;
  }

  public Boolean getSeen() {
    return seen;
  }

  public void setSeen(Boolean seen) {
    this.seen = seen;
  }
}
