/*
 * Gson model of a link with three string fields, url, label and placeholder, each with a fluent
 * setter, a getter and a plain setter.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * A link with a label.
 */
public class NamedLink {
  public static final String SERIALIZED_NAME_URL = "url";
  /**
   * A plain String and not a URI, so nothing checks its format when it is read or set.
   */
  @SerializedName(SERIALIZED_NAME_URL)
  private String url;

  public static final String SERIALIZED_NAME_LABEL = "label";
  @SerializedName(SERIALIZED_NAME_LABEL)
  private String label;

  public static final String SERIALIZED_NAME_PLACEHOLDER = "placeholder";
  /**
   * Stored as received. The model itself does not substitute it into the label or the url.
   */
  @SerializedName(SERIALIZED_NAME_PLACEHOLDER)
  private String placeholder;

  public NamedLink url(String url) {
    this.url = url;
    return this;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public NamedLink label(String label) {
    this.label = label;
    return this;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public NamedLink placeholder(String placeholder) {
    this.placeholder = placeholder;
    return this;
  }

  public String getPlaceholder() {
    return placeholder;
  }

  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
  }
}
