/*
 * Maps the reason of a failed TAN verification to one of four enum constants. Each constant
 * carries its wire string; Gson matches it through @SerializedName, and fromValue matches it by
 * exact comparison. Equality and hashing depend only on the reason.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Body of a 498 answer to a TAN verification.
 */
public class MobileApp498TanVerificationErrorResponseResult {
  public enum ReasonEnum {
    @SerializedName("TAN_INVALID")
    TAN_INVALID("TAN_INVALID"),
    @SerializedName("NO_TAN_REQUESTED")
    NO_TAN_REQUESTED("NO_TAN_REQUESTED"),
    @SerializedName("TAN_EXPIRED")
    TAN_EXPIRED("TAN_EXPIRED"),
    @SerializedName("TOO_MANY_TRIES")
    TOO_MANY_TRIES("TOO_MANY_TRIES");

    private final String value;

    ReasonEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns the wire string, so the outer toString shows, for example, reason: TOO_MANY_TRIES.
     */
    @Override
    public String toString() {
      return value;
    }

    /**
     * Linear search with case-sensitive equals: "TAN_EXPIRED" returns TAN_EXPIRED, while
     * "tan_expired" or null match nothing and end in IllegalArgumentException.
     */
    public static ReasonEnum fromValue(String value) {
      for (ReasonEnum b : ReasonEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  /**
   * Stays null when the body has no reason property.
   */
  @SerializedName("reason")
  private ReasonEnum reason;

  public MobileApp498TanVerificationErrorResponseResult reason(ReasonEnum reason) {
    this.reason = reason;
    return this;
  }

  public ReasonEnum getReason() {
    return reason;
  }

  public void setReason(ReasonEnum reason) {
    this.reason = reason;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MobileApp498TanVerificationErrorResponseResult other = (MobileApp498TanVerificationErrorResponseResult) o;
    return Objects.equals(this.reason, other.reason);
  }

  @Override
  public int hashCode() {
    return Objects.hash(reason);
  }

  @Override
  public String toString() {
    return "class MobileApp498TanVerificationErrorResponseResult {" + " reason: " + reason + " }";
  }
}
