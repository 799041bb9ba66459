/*
 * Sends a list of images as the images property. The list reference passed to either setter is
 * stored as is, so later changes to that list show up in the request.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Body of PUT user-actions/{actionId}/self-ident/pass-step-basic.
 */
public class PutSelfIdentPassStepBasicParams {
  /**
   * Starts as an empty list, so getImages on a new instance never returns null unless null is set
   * explicitly.
   */
  @SerializedName("images")
  private List<SelfIdentImage> images = new ArrayList<>();

  public PutSelfIdentPassStepBasicParams images(List<SelfIdentImage> images) {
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
    PutSelfIdentPassStepBasicParams other = (PutSelfIdentPassStepBasicParams) o;
    return Objects.equals(this.images, other.images);
  }

  @Override
  public int hashCode() {
    return Objects.hash(images);
  }

  @Override
  public String toString() {
    return "class PutSelfIdentPassStepBasicParams {" + " images: " + images + " }";
  }
}
