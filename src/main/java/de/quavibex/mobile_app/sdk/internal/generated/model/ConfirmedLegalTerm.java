/*
 * Gson model sent inside the terms confirmation body, one per term, carrying the term's identifier
 * and whether the user selected it.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * A legal term and the user's decision.
 */
public class ConfirmedLegalTerm {
  public static final String SERIALIZED_NAME_IDENTIFIER = "identifier";
  @SerializedName(SERIALIZED_NAME_IDENTIFIER)
  private String identifier;

  public static final String SERIALIZED_NAME_SELECTED = "selected";
  /**
   * Boxed Boolean, so an unset choice is null rather than false. Under Gson's defaults a null
   * field is left out of the JSON.
   */
  @SerializedName(SERIALIZED_NAME_SELECTED)
  private Boolean selected;

  /**
   * Fluent setter that returns this, so identifier and selected can be set in one chain.
   */
  public ConfirmedLegalTerm identifier(String identifier) {
    this.identifier = identifier;
    return this;
  }

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public ConfirmedLegalTerm selected(Boolean selected) {
    this.selected = selected;
    return this;
  }

  public Boolean getSelected() {
    return selected;
  }

  public void setSelected(Boolean selected) {
    this.selected = selected;
  }
}
