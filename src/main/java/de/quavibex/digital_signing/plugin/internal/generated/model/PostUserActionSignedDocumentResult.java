/*
 * Gson response model with the list of PdfDocument entries under "documents" and a
 * UserActionStatus under "userActionStatus". The list starts as an empty ArrayList. An object
 * built in code, or parsed from JSON without that key, therefore returns an empty list rather than
 * null. Fluent setters return this for chaining.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Result of download-signed: the signed documents and the status.
 */
public class PostUserActionSignedDocumentResult {
  @SerializedName("documents")
  private List<PdfDocument> documents = new ArrayList<>();

  @SerializedName("userActionStatus")
  private UserActionStatus userActionStatus;

  /**
   * Stores the list passed in, not a copy. Later changes to that list show through getDocuments
   * and affect equals and hashCode.
   */
  public PostUserActionSignedDocumentResult documents(List<PdfDocument> documents) {
    this.documents = documents;
    return this;
  }

  public List<PdfDocument> getDocuments() {
    return documents;
  }

  public void setDocuments(List<PdfDocument> documents) {
    this.documents = documents;
  }

  public PostUserActionSignedDocumentResult userActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
    return this;
  }

  public UserActionStatus getUserActionStatus() {
    return userActionStatus;
  }

  public void setUserActionStatus(UserActionStatus userActionStatus) {
    this.userActionStatus = userActionStatus;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostUserActionSignedDocumentResult other = (PostUserActionSignedDocumentResult) o;
    // List equality is element by element and in order. The same documents in another order make
    // two results unequal.
    return Objects.equals(this.documents, other.documents) &&
        Objects.equals(this.userActionStatus, other.userActionStatus);
  }

  @Override
  public int hashCode() {
    return Objects.hash(documents, userActionStatus);
  }

  @Override
  public String toString() {
    return "class PostUserActionSignedDocumentResult {" + " documents: " + documents + " userActionStatus: " + userActionStatus + " }";
  }
}
