/*
 * Gson model with one question string under the key "localizedQuestion", passed through as text
 * without any processing here. Its fluent setter returns this, so the object can be built in one
 * chain. equals, hashCode and toString all use only that string, and a missing key leaves it null.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Security question asked before a download without session.
 */
public class SecurityQuestion {
  @SerializedName("localizedQuestion")
  private String localizedQuestion;

  public SecurityQuestion localizedQuestion(String localizedQuestion) {
    this.localizedQuestion = localizedQuestion;
    return this;
  }

  public String getLocalizedQuestion() {
    return localizedQuestion;
  }

  public void setLocalizedQuestion(String localizedQuestion) {
    this.localizedQuestion = localizedQuestion;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SecurityQuestion other = (SecurityQuestion) o;
    return Objects.equals(this.localizedQuestion, other.localizedQuestion);
  }

  @Override
  public int hashCode() {
    return Objects.hash(localizedQuestion);
  }

  @Override
  public String toString() {
    return "class SecurityQuestion {" + " localizedQuestion: " + localizedQuestion + " }";
  }
}
