/*
 * Holds one PDF as Base64 text together with a file name and a label, mapped by Gson and compared
 * by value across all three fields. The content is kept as the encoded string; nothing here
 * decodes or checks it.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * A PDF document, Base64 encoded.
 */
public class PdfDocument {
  @SerializedName("contentAsBase64")
  private String contentAsBase64;

  /**
   * filename and label are independent of each other, and neither is derived from the content.
   */
  @SerializedName("filename")
  private String filename;

  @SerializedName("label")
  private String label;

  public PdfDocument contentAsBase64(String contentAsBase64) {
    this.contentAsBase64 = contentAsBase64;
    return this;
  }

  public String getContentAsBase64() {
    return contentAsBase64;
  }

  public void setContentAsBase64(String contentAsBase64) {
    this.contentAsBase64 = contentAsBase64;
  }

  public PdfDocument filename(String filename) {
    this.filename = filename;
    return this;
  }

  public String getFilename() {
    return filename;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public PdfDocument label(String label) {
    this.label = label;
    return this;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PdfDocument other = (PdfDocument) o;
    // Compares the full Base64 strings, so the cost of equality and hashing grows with document
    // size.
    return Objects.equals(this.contentAsBase64, other.contentAsBase64) &&
        Objects.equals(this.filename, other.filename) &&
        Objects.equals(this.label, other.label);
  }

  @Override
  public int hashCode() {
    return Objects.hash(contentAsBase64, filename, label);
  }

  @Override
  public String toString() {
    // Prints the whole contentAsBase64 string, so the output grows with the document and contains
    // all of its data.
    return "class PdfDocument {" + " contentAsBase64: " + contentAsBase64 + " filename: " + filename + " label: " + label + " }";
  }
}
