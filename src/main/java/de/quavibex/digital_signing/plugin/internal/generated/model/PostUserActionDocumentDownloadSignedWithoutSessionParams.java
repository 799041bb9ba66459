/*
 * Forms the body of the download-signed-without-session request: a download token and an answer,
 * both strings mapped by Gson under their own names. It has fluent setters for building the body,
 * value-based equals and hashCode over both fields, and a toString that prints both values.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Body of POST user-actions/{actionId}/documents/download-signed-without-session.
 */
public class PostUserActionDocumentDownloadSignedWithoutSessionParams {
  @SerializedName("downloadToken")
  private String downloadToken;

  @SerializedName("answer")
  private String answer;

  public PostUserActionDocumentDownloadSignedWithoutSessionParams downloadToken(String downloadToken) {
    this.downloadToken = downloadToken;
    return this;
  }

  public String getDownloadToken() {
    return downloadToken;
  }

  public void setDownloadToken(String downloadToken) {
    this.downloadToken = downloadToken;
  }

  public PostUserActionDocumentDownloadSignedWithoutSessionParams answer(String answer) {
    this.answer = answer;
    return this;
  }

  public String getAnswer() {
    return answer;
  }

  public void setAnswer(String answer) {
    this.answer = answer;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostUserActionDocumentDownloadSignedWithoutSessionParams other = (PostUserActionDocumentDownloadSignedWithoutSessionParams) o;
    // Both fields must match, and null equals only null.
    return Objects.equals(this.downloadToken, other.downloadToken) &&
        Objects.equals(this.answer, other.answer);
  }

  @Override
  public int hashCode() {
    return Objects.hash(downloadToken, answer);
  }

  @Override
  public String toString() {
    // Prints downloadToken and answer in full as given, so this output carries both values
    // wherever it is written.
    return "class PostUserActionDocumentDownloadSignedWithoutSessionParams {" + " downloadToken: " + downloadToken + " answer: " + answer + " }";
  }
}
