/*
 * Collects what a pass step sends: the user, the ID document, its validity and the images list.
 * Each field has a getter, a setter and a fluent setter returning this, so a body can be chained
 * as new PutSelfIdentPassStepParams().user(user).idDocument(document).images(list). equals and
 * hashCode cover all four fields in the same order.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Body of PUT user-actions/{actionId}/self-ident/pass-step.
 */
public class PutSelfIdentPassStepParams {
  /**
   * user, idDocument and idDocumentValidity stay null until set; only images has a default value.
   */
  @SerializedName("user")
  private SelfIdentUser user;

  @SerializedName("idDocument")
  private IdDocument idDocument;

  @SerializedName("idDocumentValidity")
  private IdDocumentValidity idDocumentValidity;

  /**
   * Starts as an empty list. The setters replace the reference instead of copying into it, so a
   * caller still holding the old list no longer affects the body.
   */
  @SerializedName("images")
  private List<SelfIdentImage> images = new ArrayList<>();

  public PutSelfIdentPassStepParams user(SelfIdentUser user) {
    this.user = user;
    return this;
  }

  public SelfIdentUser getUser() {
    return user;
  }

  public void setUser(SelfIdentUser user) {
    this.user = user;
  }

  public PutSelfIdentPassStepParams idDocument(IdDocument idDocument) {
    this.idDocument = idDocument;
    return this;
  }

  public IdDocument getIdDocument() {
    return idDocument;
  }

  public void setIdDocument(IdDocument idDocument) {
    this.idDocument = idDocument;
  }

  public PutSelfIdentPassStepParams idDocumentValidity(IdDocumentValidity idDocumentValidity) {
    this.idDocumentValidity = idDocumentValidity;
    return this;
  }

  public IdDocumentValidity getIdDocumentValidity() {
    return idDocumentValidity;
  }

  public void setIdDocumentValidity(IdDocumentValidity idDocumentValidity) {
    this.idDocumentValidity = idDocumentValidity;
  }

  public PutSelfIdentPassStepParams images(List<SelfIdentImage> images) {
    this.images = images;
    return this;
  }

  public List<SelfIdentImage> getImages() {
    return images;
  }

  public void setImages(List<SelfIdentImage> images) {
    this.images = images;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PutSelfIdentPassStepParams other = (PutSelfIdentPassStepParams) o;
    // Objects.equals makes two instances with the same null fields equal, and the images lists
    // compare element by element in order.
    return Objects.equals(this.user, other.user) &&
        Objects.equals(this.idDocument, other.idDocument) &&
        Objects.equals(this.idDocumentValidity, other.idDocumentValidity) &&
        Objects.equals(this.images, other.images);
  }

  @Override
  public int hashCode() {
    return Objects.hash(user, idDocument, idDocumentValidity, images);
  }

  @Override
  public String toString() {
    return "class PutSelfIdentPassStepParams {" + " user: " + user + " idDocument: " + idDocument + " idDocumentValidity: " + idDocumentValidity + " images: " + images + " }";
  }
}
