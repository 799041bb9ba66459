/*
 * Carries timing measurements of a document scan as a mutable bean that Gson serialises under the
 * keys given by its SERIALIZED_NAME constants. Each of the four values can be set either through a
 * chaining method that returns this or through a plain setter. equals, hashCode and toString each
 * cover all four fields. The timestamp and the first-page duration are marked required, while the
 * second-page and hologram durations may stay null.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.threeten.bp.OffsetDateTime;

@ApiModel(value = "", description = "Parameters to measure the process of the document scan")
public class IdDocumentAnalytics {
  public static final String SERIALIZED_NAME_1ST_PAGE_SCAN_DURATION_IN_SECS = "1stPageScanDurationInSecs";
  @SerializedName(SERIALIZED_NAME_1ST_PAGE_SCAN_DURATION_IN_SECS)
  private BigDecimal _1stPageScanDurationInSecs;

  public static final String SERIALIZED_NAME_2ND_PAGE_SCAN_DURATION_IN_SECS = "2ndPageScanDurationInSecs";
  @SerializedName(SERIALIZED_NAME_2ND_PAGE_SCAN_DURATION_IN_SECS)
  private BigDecimal _2ndPageScanDurationInSecs;

  public static final String SERIALIZED_NAME_HOLOGRAM_DETECTION_DURATION_IN_SECS = "hologramDetectionDurationInSecs";
  @SerializedName(SERIALIZED_NAME_HOLOGRAM_DETECTION_DURATION_IN_SECS)
  private BigDecimal hologramDetectionDurationInSecs;

  /**
   * Gson has no built-in mapping for the ThreeTen OffsetDateTime type, so how this field appears
   * in JSON depends on the adapters registered on the Gson instance that handles this class.
   */
  public static final String SERIALIZED_NAME_TIMESTAMP = "timestamp";
  @SerializedName(SERIALIZED_NAME_TIMESTAMP)
  private OffsetDateTime timestamp;

  /**
   * Leaves all four fields null, even the two marked as required.
   */
  public IdDocumentAnalytics() {
  }

  public IdDocumentAnalytics timestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * Start (seconds) of scanning the document
   * @return timestamp
   */
  @Nonnull
  @ApiModelProperty(required = true, value = "Start (seconds) of scanning the document")

  public OffsetDateTime getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
  }

  public IdDocumentAnalytics _1stPageScanDurationInSecs(BigDecimal _1stPageScanDurationInSecs) {
    this._1stPageScanDurationInSecs = _1stPageScanDurationInSecs;
    return this;
  }

  /**
   * Duration (seconds) of scanning the first page of the document
   * @return _1stPageScanDurationInSecs
   */
  @Nonnull
  @ApiModelProperty(required = true, value = "Duration (seconds) of scanning the first page of the document")

  public BigDecimal get1stPageScanDurationInSecs() {
    return _1stPageScanDurationInSecs;
  }

  public void set1stPageScanDurationInSecs(BigDecimal _1stPageScanDurationInSecs) {
    this._1stPageScanDurationInSecs = _1stPageScanDurationInSecs;
  }

  public IdDocumentAnalytics _2ndPageScanDurationInSecs(BigDecimal _2ndPageScanDurationInSecs) {
    this._2ndPageScanDurationInSecs = _2ndPageScanDurationInSecs;
    return this;
  }

  /**
   * Duration (seconds) of scanning the second page of the document
   * @return _2ndPageScanDurationInSecs
   */
  @ApiModelProperty(value = "Duration (seconds) of scanning the second page of the document")

  public BigDecimal get2ndPageScanDurationInSecs() {
    return _2ndPageScanDurationInSecs;
  }

  public void set2ndPageScanDurationInSecs(BigDecimal _2ndPageScanDurationInSecs) {
    this._2ndPageScanDurationInSecs = _2ndPageScanDurationInSecs;
  }

  public IdDocumentAnalytics hologramDetectionDurationInSecs(BigDecimal hologramDetectionDurationInSecs) {
    this.hologramDetectionDurationInSecs = hologramDetectionDurationInSecs;
    return this;
  }

  /**
   * Duration (seconds) of the hologram detection
   * @return hologramDetectionDurationInSecs
   */
  @ApiModelProperty(value = "Duration (seconds) of the hologram detection")

  public BigDecimal getHologramDetectionDurationInSecs() {
    return hologramDetectionDurationInSecs;
  }

  public void setHologramDetectionDurationInSecs(BigDecimal hologramDetectionDurationInSecs) {
    this.hologramDetectionDurationInSecs = hologramDetectionDurationInSecs;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IdDocumentAnalytics idDocumentAnalytics = (IdDocumentAnalytics) o;
    // BigDecimal.equals also compares scale, so durations of 1.5 and 1.50 make two objects
    // unequal. OffsetDateTime.equals compares local time and offset, so the same instant written
    // with +01:00 and with Z is unequal as well.
    return Objects.equals(this.timestamp, idDocumentAnalytics.timestamp) &&
        Objects.equals(this._1stPageScanDurationInSecs, idDocumentAnalytics._1stPageScanDurationInSecs) &&
        Objects.equals(this._2ndPageScanDurationInSecs, idDocumentAnalytics._2ndPageScanDurationInSecs) &&
        Objects.equals(this.hologramDetectionDurationInSecs, idDocumentAnalytics.hologramDetectionDurationInSecs);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares. BigDecimal.hashCode also depends on scale,
    // which keeps it consistent with equals for 1.5 versus 1.50.
    return Objects.hash(timestamp, _1stPageScanDurationInSecs, _2ndPageScanDurationInSecs, hologramDetectionDurationInSecs);
  }

  /**
   * Prints the Java field names, so the two digit-led values appear with their leading underscore
   * rather than under their JSON keys.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class IdDocumentAnalytics {\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
    sb.append("    _1stPageScanDurationInSecs: ").append(toIndentedString(_1stPageScanDurationInSecs)).append("\n");
    sb.append("    _2ndPageScanDurationInSecs: ").append(toIndentedString(_2ndPageScanDurationInSecs)).append("\n");
    sb.append("    hologramDetectionDurationInSecs: ").append(toIndentedString(hologramDetectionDurationInSecs)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b"; a null
    // value prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
