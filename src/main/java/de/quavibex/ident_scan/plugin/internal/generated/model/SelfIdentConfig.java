/*
 * Holds four optional settings under the properties hologramValidationRequired, passVideoOptions,
 * idDocumentOverallTimeoutInSec and onServerIdDocumentScannerAutoDetectionEnabled. All four are
 * wrapper or object types, so each reads as null when the JSON omits it. Every field has a getter,
 * a setter and a fluent setter returning this. equals, hashCode and toString cover all four fields
 * in the same order.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Configuration of the self-ident steps sent with the status and step results.
 */
public class SelfIdentConfig {
  /**
   * Boolean rather than boolean, so a missing property stays null; unboxing it in an if condition
   * or a boolean assignment throws NullPointerException.
   */
  @SerializedName("hologramValidationRequired")
  private Boolean hologramValidationRequired;

  /**
   * A nested object that Gson parses into PassVideoOptions; null when the config has no
   * passVideoOptions property.
   */
  @SerializedName("passVideoOptions")
  private PassVideoOptions passVideoOptions;

  /**
   * An Integer so that an absent value is null rather than 0. A caller converting to milliseconds
   * must check for null first: 30 becomes 30000, but null * 1000 throws while unboxing.
   */
  @SerializedName("idDocumentOverallTimeoutInSec")
  private Integer idDocumentOverallTimeoutInSec;

  /**
   * Follows the same null rule as hologramValidationRequired: an absent property means null, not
   * false.
   */
  @SerializedName("onServerIdDocumentScannerAutoDetectionEnabled")
  private Boolean onServerIdDocumentScannerAutoDetectionEnabled;

  public SelfIdentConfig hologramValidationRequired(Boolean hologramValidationRequired) {
    this.hologramValidationRequired = hologramValidationRequired;
    return this;
  }

  public Boolean getHologramValidationRequired() {
    return hologramValidationRequired;
  }

  public void setHologramValidationRequired(Boolean hologramValidationRequired) {
    this.hologramValidationRequired = hologramValidationRequired;
  }

  public SelfIdentConfig passVideoOptions(PassVideoOptions passVideoOptions) {
    this.passVideoOptions = passVideoOptions;
    return this;
  }

  public PassVideoOptions getPassVideoOptions() {
    return passVideoOptions;
  }

  public void setPassVideoOptions(PassVideoOptions passVideoOptions) {
    this.passVideoOptions = passVideoOptions;
  }

  public SelfIdentConfig idDocumentOverallTimeoutInSec(Integer idDocumentOverallTimeoutInSec) {
    this.idDocumentOverallTimeoutInSec = idDocumentOverallTimeoutInSec;
    return this;
  }

  public Integer getIdDocumentOverallTimeoutInSec() {
    return idDocumentOverallTimeoutInSec;
  }

  public void setIdDocumentOverallTimeoutInSec(Integer idDocumentOverallTimeoutInSec) {
    this.idDocumentOverallTimeoutInSec = idDocumentOverallTimeoutInSec;
  }

  public SelfIdentConfig onServerIdDocumentScannerAutoDetectionEnabled(Boolean onServerIdDocumentScannerAutoDetectionEnabled) {
    this.onServerIdDocumentScannerAutoDetectionEnabled = onServerIdDocumentScannerAutoDetectionEnabled;
    return this;
  }

  public Boolean getOnServerIdDocumentScannerAutoDetectionEnabled() {
    return onServerIdDocumentScannerAutoDetectionEnabled;
  }

  public void setOnServerIdDocumentScannerAutoDetectionEnabled(Boolean onServerIdDocumentScannerAutoDetectionEnabled) {
    this.onServerIdDocumentScannerAutoDetectionEnabled = onServerIdDocumentScannerAutoDetectionEnabled;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SelfIdentConfig other = (SelfIdentConfig) o;
    // All four fields are compared with Objects.equals, so passVideoOptions is compared through
    // PassVideoOptions.equals.
    return Objects.equals(this.hologramValidationRequired, other.hologramValidationRequired) &&
        Objects.equals(this.passVideoOptions, other.passVideoOptions) &&
        Objects.equals(this.idDocumentOverallTimeoutInSec, other.idDocumentOverallTimeoutInSec) &&
        Objects.equals(this.onServerIdDocumentScannerAutoDetectionEnabled, other.onServerIdDocumentScannerAutoDetectionEnabled);
  }

  @Override
  public int hashCode() {
    return Objects.hash(hologramValidationRequired, passVideoOptions, idDocumentOverallTimeoutInSec, onServerIdDocumentScannerAutoDetectionEnabled);
  }

  @Override
  public String toString() {
    return "class SelfIdentConfig {" + " hologramValidationRequired: " + hologramValidationRequired + " passVideoOptions: " + passVideoOptions + " idDocumentOverallTimeoutInSec: " + idDocumentOverallTimeoutInSec + " onServerIdDocumentScannerAutoDetectionEnabled: " + onServerIdDocumentScannerAutoDetectionEnabled + " }";
  }
}
