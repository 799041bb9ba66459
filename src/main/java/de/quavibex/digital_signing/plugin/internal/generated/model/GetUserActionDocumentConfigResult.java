/*
 * Carries two integers for pacing automatic checks for contract availability: the delay between
 * checks and the maximum number of checks. Gson fills the fields from the JSON keys held in the
 * SERIALIZED_NAME_ constants. Each value can be set through a chaining method that returns this or
 * through a void setter. equals, hashCode and toString cover both fields.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nonnull;

public class GetUserActionDocumentConfigResult {
  /**
   * Both fields are boxed Integer, so a missing JSON key gives null, which is distinct from the
   * documented 0. Test for null before comparing with 0 or unboxing.
   */
  public static final String SERIALIZED_NAME_WAIT_FOR_CONTRACT_NEXT_CHECK_IN_SECONDS = "waitForContractNextCheckInSeconds";
  @SerializedName(SERIALIZED_NAME_WAIT_FOR_CONTRACT_NEXT_CHECK_IN_SECONDS)
  private Integer waitForContractNextCheckInSeconds;

  public static final String SERIALIZED_NAME_WAIT_FOR_CONTRACT_NEXT_CHECK_MAX_TRIES = "waitForContractNextCheckMaxTries";
  @SerializedName(SERIALIZED_NAME_WAIT_FOR_CONTRACT_NEXT_CHECK_MAX_TRIES)
  private Integer waitForContractNextCheckMaxTries;

  /**
   * Returns this so both values can be set in one chain, for example new
   * GetUserActionDocumentConfigResult().waitForContractNextCheckInSeconds(5).waitForContractNextCheckMaxTries(3).
   */
  public GetUserActionDocumentConfigResult waitForContractNextCheckInSeconds(Integer waitForContractNextCheckInSeconds) {
    this.waitForContractNextCheckInSeconds = waitForContractNextCheckInSeconds;
    return this;
  }

  /**
   * Wait this amount of seconds before automatically checking for contract availability. &#x60;0&#x60; means that the automatically check is disabled.
   * @return waitForContractNextCheckInSeconds
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "Wait this amount of seconds before automatically checking for contract availability. `0` means that the automatically check is disabled.")

  public Integer getWaitForContractNextCheckInSeconds() {
    return waitForContractNextCheckInSeconds;
  }


  public void setWaitForContractNextCheckInSeconds(Integer waitForContractNextCheckInSeconds) {
    this.waitForContractNextCheckInSeconds = waitForContractNextCheckInSeconds;
  }


  public GetUserActionDocumentConfigResult waitForContractNextCheckMaxTries(Integer waitForContractNextCheckMaxTries) {
    this.waitForContractNextCheckMaxTries = waitForContractNextCheckMaxTries;
    return this;
  }

  /**
   * Maximum amount of checks for contract availability. &#x60;0&#x60; means that the automatically check is disabled.
   * @return waitForContractNextCheckMaxTries
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "Maximum amount of checks for contract availability. `0` means that the automatically check is disabled.")

  public Integer getWaitForContractNextCheckMaxTries() {
    return waitForContractNextCheckMaxTries;
  }


  public void setWaitForContractNextCheckMaxTries(Integer waitForContractNextCheckMaxTries) {
    this.waitForContractNextCheckMaxTries = waitForContractNextCheckMaxTries;
  }



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof limits equality to objects of exactly this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetUserActionDocumentConfigResult getUserActionDocumentConfigResult = (GetUserActionDocumentConfigResult) o;
    // Objects.equals compares the boxed values by value and treats two nulls as equal. So two
    // instances built with 5 and 3 are equal even when their Integer objects are different
    // instances.
    return Objects.equals(this.waitForContractNextCheckInSeconds, getUserActionDocumentConfigResult.waitForContractNextCheckInSeconds) &&
        Objects.equals(this.waitForContractNextCheckMaxTries, getUserActionDocumentConfigResult.waitForContractNextCheckMaxTries);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields in the same order as equals, so equal instances produce equal
    // hashes.
    return Objects.hash(waitForContractNextCheckInSeconds, waitForContractNextCheckMaxTries);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetUserActionDocumentConfigResult {\n");
    sb.append("    waitForContractNextCheckInSeconds: ").append(toIndentedString(waitForContractNextCheckInSeconds)).append("\n");
    sb.append("    waitForContractNextCheckMaxTries: ").append(toIndentedString(waitForContractNextCheckMaxTries)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four more spaces so a multi-line value stays aligned
    // under its label. Integer values contain no line breaks, so here they pass through unchanged,
    // and null prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
