/*
 * Gson model of three optional Boolean switches. Each has a fluent setter returning this, a getter
 * and a plain setter.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * MyWebID configuration.
 */
public class MyWebIdConfiguration {
  /**
   * The constant and the annotation fix the JSON key, so renaming the Java field does not change
   * the wire format.
   */
  public static final String SERIALIZED_NAME_VIDEO_IDENT_PLUGIN_ENABLED = "videoIdentPluginEnabled";
  /**
   * Boxed Boolean with three states: true, false, or null when the key is missing. Writing if
   * (getVideoIdentPluginEnabled()) throws NullPointerException on null, while
   * Boolean.TRUE.equals(...) treats null as false.
   */
  @SerializedName(SERIALIZED_NAME_VIDEO_IDENT_PLUGIN_ENABLED)
  private Boolean videoIdentPluginEnabled;

  public static final String SERIALIZED_NAME_VIDEO_ID_AND_SIGN_ID_PRODUCT_PLUGIN_ENABLED = "videoIdAndSignIdProductPluginEnabled";
  @SerializedName(SERIALIZED_NAME_VIDEO_ID_AND_SIGN_ID_PRODUCT_PLUGIN_ENABLED)
  private Boolean videoIdAndSignIdProductPluginEnabled;

  public static final String SERIALIZED_NAME_META_PLUGIN_USAGE_ENABLED = "metaPluginUsageEnabled";
  @SerializedName(SERIALIZED_NAME_META_PLUGIN_USAGE_ENABLED)
  private Boolean metaPluginUsageEnabled;

  /**
   * Fluent setters chain. new
   * MyWebIdConfiguration().videoIdentPluginEnabled(true).metaPluginUsageEnabled(false) leaves the
   * third switch null, and Gson's defaults then leave that key out of the JSON.
   */
  public MyWebIdConfiguration videoIdentPluginEnabled(Boolean videoIdentPluginEnabled) {
    this.videoIdentPluginEnabled = videoIdentPluginEnabled;
    return this;
  }

  public Boolean getVideoIdentPluginEnabled() {
    return videoIdentPluginEnabled;
  }

  public void setVideoIdentPluginEnabled(Boolean videoIdentPluginEnabled) {
    this.videoIdentPluginEnabled = videoIdentPluginEnabled;
  }

  public MyWebIdConfiguration videoIdAndSignIdProductPluginEnabled(Boolean videoIdAndSignIdProductPluginEnabled) {
    this.videoIdAndSignIdProductPluginEnabled = videoIdAndSignIdProductPluginEnabled;
    return this;
  }

  public Boolean getVideoIdAndSignIdProductPluginEnabled() {
    return videoIdAndSignIdProductPluginEnabled;
  }

  public void setVideoIdAndSignIdProductPluginEnabled(Boolean videoIdAndSignIdProductPluginEnabled) {
    this.videoIdAndSignIdProductPluginEnabled = videoIdAndSignIdProductPluginEnabled;
  }

  public MyWebIdConfiguration metaPluginUsageEnabled(Boolean metaPluginUsageEnabled) {
    this.metaPluginUsageEnabled = metaPluginUsageEnabled;
    return this;
  }

  public Boolean getMetaPluginUsageEnabled() {
    return metaPluginUsageEnabled;
  }

  public void setMetaPluginUsageEnabled(Boolean metaPluginUsageEnabled) {
    this.metaPluginUsageEnabled = metaPluginUsageEnabled;
  }
}
