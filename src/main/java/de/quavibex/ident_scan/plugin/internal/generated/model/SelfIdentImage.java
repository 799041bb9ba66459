/*
 * Describes one captured image by its mimeType string, its imageType enum and its Base64 content
 * string. The three values are set one by one through fluent setters, and equals and hashCode
 * compare all three, including the full content string.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * One image of a self-ident step, Base64 encoded.
 */
public class SelfIdentImage {
  public enum ImageTypeEnum {
    @SerializedName("PASS_FRONT")
    PASS_FRONT("PASS_FRONT"),
    @SerializedName("PASS_BACK")
    PASS_BACK("PASS_BACK"),
    @SerializedName("PASS_PORTRAIT")
    PASS_PORTRAIT("PASS_PORTRAIT"),
    @SerializedName("PASS_SIGNATURE")
    PASS_SIGNATURE("PASS_SIGNATURE"),
    @SerializedName("PORTRAIT")
    PORTRAIT("PORTRAIT"),
    @SerializedName("LIVENESS")
    LIVENESS("LIVENESS"),
    @SerializedName("LIVENESS_ANGLE")
    LIVENESS_ANGLE("LIVENESS_ANGLE");

    private final String value;

    ImageTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return value;
    }

    public static ImageTypeEnum fromValue(String value) {
      for (ImageTypeEnum b : ImageTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  @SerializedName("mimeType")
  private String mimeType;

  @SerializedName("imageType")
  private ImageTypeEnum imageType;

  /**
   * Holds the image as Base64 text, which is about four thirds of the image's byte size: a
   * 3000-byte image becomes a 4000-character string, and equals and hashCode both go through all
   * of it.
   */
  @SerializedName("contentAsBase64")
  private String contentAsBase64;

  public SelfIdentImage mimeType(String mimeType) {
    this.mimeType = mimeType;
    return this;
  }

  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public SelfIdentImage imageType(ImageTypeEnum imageType) {
    this.imageType = imageType;
    return this;
  }

  public ImageTypeEnum getImageType() {
    return imageType;
  }

  public void setImageType(ImageTypeEnum imageType) {
    this.imageType = imageType;
  }

  public SelfIdentImage contentAsBase64(String contentAsBase64) {
    this.contentAsBase64 = contentAsBase64;
    return this;
  }

  public String getContentAsBase64() {
    return contentAsBase64;
  }

  public void setContentAsBase64(String contentAsBase64) {
    this.contentAsBase64 = contentAsBase64;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SelfIdentImage other = (SelfIdentImage) o;
    // Content is compared last, so a mismatch on mimeType or imageType ends the && chain before
    // the long Base64 strings are compared.
    return Objects.equals(this.mimeType, other.mimeType) &&
        Objects.equals(this.imageType, other.imageType) &&
        Objects.equals(this.contentAsBase64, other.contentAsBase64);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mimeType, imageType, contentAsBase64);
  }

  @Override
  public String toString() {
    return "class SelfIdentImage {" + " mimeType: " + mimeType + " imageType: " + imageType + " contentAsBase64: " + contentAsBase64 + " }";
  }
}
