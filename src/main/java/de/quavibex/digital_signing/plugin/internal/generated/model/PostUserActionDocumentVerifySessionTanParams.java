/*
 * Gson request body carrying one TAN string, written to JSON under the key "tan". The fluent tan()
 * setter returns this, so the body can be built and passed on in one expression. equals and
 * hashCode compare only that string through the null-safe Objects helpers, so two bodies that both
 * have a null TAN are equal.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Body of POST user-actions/{actionId}/documents/verify-session-tan.
 */
public class PostUserActionDocumentVerifySessionTanParams {
  @SerializedName("tan")
  private String tan;

  public PostUserActionDocumentVerifySessionTanParams tan(String tan) {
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
    PostUserActionDocumentVerifySessionTanParams other = (PostUserActionDocumentVerifySessionTanParams) o;
    return Objects.equals(this.tan, other.tan);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tan);
  }

  @Override
  public String toString() {
    return "class PostUserActionDocumentVerifySessionTanParams {" + " tan: " + tan + " }";
  }
}
