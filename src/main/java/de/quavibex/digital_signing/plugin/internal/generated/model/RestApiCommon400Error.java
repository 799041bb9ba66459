/*
 * Gson model of the API's error body: a single message string read from the key "message". A
 * fluent setter returns this for chaining. equals and hashCode depend only on the message, so two
 * errors with the same text, or both with none, are equal.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Common error body of the REST API.
 */
public class RestApiCommon400Error {
  @SerializedName("message")
  private String message;

  public RestApiCommon400Error message(String message) {
    this.message = message;
    return this;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RestApiCommon400Error other = (RestApiCommon400Error) o;
    return Objects.equals(this.message, other.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(message);
  }

  @Override
  public String toString() {
    return "class RestApiCommon400Error {" + " message: " + message + " }";
  }
}
