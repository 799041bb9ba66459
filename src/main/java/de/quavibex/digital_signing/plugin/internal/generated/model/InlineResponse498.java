/*
 * Gson model for the security question returned in the 498 body, with fluent and bean-style
 * accessors and value equality.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Body of a 498 answer to download-signed-without-session.
 */
public class InlineResponse498 {
  @SerializedName("securityQuestion")
  private SecurityQuestion securityQuestion;

  /**
   * Fluent setter: it returns this, so calls can be chained while building the object.
   */
  public InlineResponse498 securityQuestion(SecurityQuestion securityQuestion) {
    this.securityQuestion = securityQuestion;
    return this;
  }

  public SecurityQuestion getSecurityQuestion() {
    return securityQuestion;
  }

  public void setSecurityQuestion(SecurityQuestion securityQuestion) {
    this.securityQuestion = securityQuestion;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass() rather than instanceof, so an instance of a subclass is never equal to this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InlineResponse498 other = (InlineResponse498) o;
    return Objects.equals(this.securityQuestion, other.securityQuestion);
  }

  @Override
  public int hashCode() {
    // Hashes the same single field that equals compares, which keeps the two consistent.
    return Objects.hash(securityQuestion);
  }

  @Override
  public String toString() {
    return "class InlineResponse498 {" + " securityQuestion: " + securityQuestion + " }";
  }
}
