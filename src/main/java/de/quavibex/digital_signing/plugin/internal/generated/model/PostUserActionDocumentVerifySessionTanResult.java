/*
 * Gson response model holding the session token read from the JSON key "sessionToken". When that
 * key is missing from the response, the field stays null, so callers need to check it before use.
 * The fluent sessionToken() setter returns this for chained building. equals and hashCode depend
 * only on the token, which they compare null-safely.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Result of verify-session-tan: the new session token.
 */
public class PostUserActionDocumentVerifySessionTanResult {
  @SerializedName("sessionToken")
  private String sessionToken;

  public PostUserActionDocumentVerifySessionTanResult sessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
    return this;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public void setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostUserActionDocumentVerifySessionTanResult other = (PostUserActionDocumentVerifySessionTanResult) o;
    return Objects.equals(this.sessionToken, other.sessionToken);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sessionToken);
  }

  @Override
  public String toString() {
    return "class PostUserActionDocumentVerifySessionTanResult {" + " sessionToken: " + sessionToken + " }";
  }
}
