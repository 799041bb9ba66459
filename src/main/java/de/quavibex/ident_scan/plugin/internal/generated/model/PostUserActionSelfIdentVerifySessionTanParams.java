/*
 * Wraps the single tan string that the verify request sends. The fluent tan() setter returns this,
 * so a body can be built in one expression, and equals and hashCode compare only tan.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Body of POST user-actions/{actionId}/self-ident/verify-session-tan.
 */
public class PostUserActionSelfIdentVerifySessionTanParams {
  /**
   * Stays null until set; Objects.equals compares a null tan without throwing.
   */
  @SerializedName("tan")
  private String tan;

  public PostUserActionSelfIdentVerifySessionTanParams tan(String tan) {
    this.tan = tan;
    return this;
  }

  public String getTan() {
    return tan;
  }

  public void setTan(String tan) {
    this.tan = tan;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostUserActionSelfIdentVerifySessionTanParams other = (PostUserActionSelfIdentVerifySessionTanParams) o;
    return Objects.equals(this.tan, other.tan);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tan);
  }

  @Override
  public String toString() {
    return "class PostUserActionSelfIdentVerifySessionTanParams {" + " tan: " + tan + " }";
  }
}
