/*
 * Gson model for the internal configuration answer, wrapping one InternalConfiguration object
 * under the internalConfiguration key.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of reading the internal configuration.
 */
public class GetUserActionInternalConfigurationResult {
  public static final String SERIALIZED_NAME_INTERNAL_CONFIGURATION = "internalConfiguration";
  /**
   * Null when the key is missing from the answer, so check it before reading anything nested
   * inside it.
   */
  @SerializedName(SERIALIZED_NAME_INTERNAL_CONFIGURATION)
  private InternalConfiguration internalConfiguration;

  public GetUserActionInternalConfigurationResult internalConfiguration(InternalConfiguration internalConfiguration) {
    this.internalConfiguration = internalConfiguration;
    return this;
  }

  public InternalConfiguration getInternalConfiguration() {
    return internalConfiguration;
  }

  public void setInternalConfiguration(InternalConfiguration internalConfiguration) {
    this.internalConfiguration = internalConfiguration;
  }
}
