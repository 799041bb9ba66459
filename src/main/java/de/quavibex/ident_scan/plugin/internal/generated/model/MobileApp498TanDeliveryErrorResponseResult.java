/*
 * Carries a single value under the JSON property reason. The fluent reason() setter returns this
 * for chaining, and equals, hashCode and toString all rest on that one field.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Body of a 498 answer to a TAN request.
 */
public class MobileApp498TanDeliveryErrorResponseResult {
  /**
   * A body without a reason property leaves this field null.
   */
  @SerializedName("reason")
  private MobileApp498TanDeliveryErrorResponseResultPropertyReason reason;

  public MobileApp498TanDeliveryErrorResponseResult reason(MobileApp498TanDeliveryErrorResponseResultPropertyReason reason) {
    this.reason = reason;
    return this;
  }

  public MobileApp498TanDeliveryErrorResponseResultPropertyReason getReason() {
    return reason;
  }

  public void setReason(MobileApp498TanDeliveryErrorResponseResultPropertyReason reason) {
    this.reason = reason;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means a subclass instance never equals an
    // instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MobileApp498TanDeliveryErrorResponseResult other = (MobileApp498TanDeliveryErrorResponseResult) o;
    return Objects.equals(this.reason, other.reason);
  }

  @Override
  public int hashCode() {
    return Objects.hash(reason);
  }

  @Override
  public String toString() {
    return "class MobileApp498TanDeliveryErrorResponseResult {" + " reason: " + reason + " }";
  }
}
