/*
 * Holds the signing settings that arrive as one JSON object: whether reading must be checked, the
 * download policy, a masked mobile number and a resend delay. Gson maps each private field to its
 * JSON key through the SERIALIZED_NAME_ constants. The nested enum has its own adapter, so the
 * policy travels as its plain string. Each property has a chaining setter that returns this and a
 * void setter, and both write the same field, so callers can build an instance in one expression.
 * equals, hashCode and toString all walk the same four fields.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nonnull;

public class DocumentSigningConfiguration {
  /**
   * The public constant is also the JSON key for the field below. Renaming the field leaves the
   * wire format unchanged, but changing this string breaks matching with the incoming JSON.
   */
  public static final String SERIALIZED_NAME_CHECK_WHETHER_UNSIGNED_DOCUMENT_WAS_READ = "checkWhetherUnsignedDocumentWasRead";
  @SerializedName(SERIALIZED_NAME_CHECK_WHETHER_UNSIGNED_DOCUMENT_WAS_READ)
  private Boolean checkWhetherUnsignedDocumentWasRead;

  public static final String SERIALIZED_NAME_DOWNLOAD_POLICY = "downloadPolicy";
  @SerializedName(SERIALIZED_NAME_DOWNLOAD_POLICY)
  private DownloadPolicyEnum downloadPolicy;

  public static final String SERIALIZED_NAME_MOBILE_NUMBER_MASKED = "mobileNumberMasked";
  @SerializedName(SERIALIZED_NAME_MOBILE_NUMBER_MASKED)
  private String mobileNumberMasked;

  /**
   * This is a boxed Integer, so a JSON object without this key leaves it null rather than 0, and
   * unboxing it without a check throws NullPointerException.
   */
  public static final String SERIALIZED_NAME_SECONDS_AFTER_RESEND_AREA_SHOULD_BE_SHOWN = "secondsAfterResendAreaShouldBeShown";
  @SerializedName(SERIALIZED_NAME_SECONDS_AFTER_RESEND_AREA_SHOULD_BE_SHOWN)
  private Integer secondsAfterResendAreaShouldBeShown;

  /**
   * Chaining form of the setter: it assigns and returns this, so new
   * DocumentSigningConfiguration().downloadPolicy(...).mobileNumberMasked(...) builds the object
   * in one expression.
   */
  public DocumentSigningConfiguration checkWhetherUnsignedDocumentWasRead(Boolean checkWhetherUnsignedDocumentWasRead) {
    this.checkWhetherUnsignedDocumentWasRead = checkWhetherUnsignedDocumentWasRead;
    return this;
  }

  /**
   * If set to true, force the end-user to read all document(s) until the read before starting the signing process. The signing process should be blocked until all document(s) have been read. 
   * @return checkWhetherUnsignedDocumentWasRead
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "If set to true, force the end-user to read all document(s) until the read before starting the signing process. The signing process should be blocked until all document(s) have been read. ")

  public Boolean getCheckWhetherUnsignedDocumentWasRead() {
    return checkWhetherUnsignedDocumentWasRead;
  }


  public void setCheckWhetherUnsignedDocumentWasRead(Boolean checkWhetherUnsignedDocumentWasRead) {
    this.checkWhetherUnsignedDocumentWasRead = checkWhetherUnsignedDocumentWasRead;
  }


  public DocumentSigningConfiguration downloadPolicy(DownloadPolicyEnum downloadPolicy) {
    this.downloadPolicy = downloadPolicy;
    return this;
  }

  /**
   * Specifies whether end-user may or must download the unsigned document(s). - NOT_ALLOWED &#x3D; download not allowed in any case - ALLOWED &#x3D; download allowed but optional - REQUIRED &#x3D; download mandatory - REQUIRED_BEFORE_LEGAL_NOTICES &#x3D; download mandatory before legal-notices may be confirmed 
   * @return downloadPolicy
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "Specifies whether end-user may or must download the unsigned document(s). - NOT_ALLOWED = download not allowed in any case - ALLOWED = download allowed but optional - REQUIRED = download mandatory - REQUIRED_BEFORE_LEGAL_NOTICES = download mandatory before legal-notices may be confirmed ")

  public DownloadPolicyEnum getDownloadPolicy() {
    return downloadPolicy;
  }


  public void setDownloadPolicy(DownloadPolicyEnum downloadPolicy) {
    this.downloadPolicy = downloadPolicy;
  }


  public DocumentSigningConfiguration mobileNumberMasked(String mobileNumberMasked) {
    this.mobileNumberMasked = mobileNumberMasked;
    return this;
  }

  /**
   * Masked / anonymized mobile number. 
   * @return mobileNumberMasked
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "Masked / anonymized mobile number. ")

  public String getMobileNumberMasked() {
    return mobileNumberMasked;
  }


  public void setMobileNumberMasked(String mobileNumberMasked) {
    this.mobileNumberMasked = mobileNumberMasked;
  }


  public DocumentSigningConfiguration secondsAfterResendAreaShouldBeShown(Integer secondsAfterResendAreaShouldBeShown) {
    this.secondsAfterResendAreaShouldBeShown = secondsAfterResendAreaShouldBeShown;
    return this;
  }

  /**
   * Time specified in seconds (&gt;&#x3D; 0) after which the Resent TAN/ OTP area should be shown. 
   * @return secondsAfterResendAreaShouldBeShown
  **/
  @javax.annotation.Nonnull
  @ApiModelProperty(required = true, value = "Time specified in seconds (>= 0) after which the Resent TAN/ OTP area should be shown. ")

  public Integer getSecondsAfterResendAreaShouldBeShown() {
    return secondsAfterResendAreaShouldBeShown;
  }


  public void setSecondsAfterResendAreaShouldBeShown(Integer secondsAfterResendAreaShouldBeShown) {
    this.secondsAfterResendAreaShouldBeShown = secondsAfterResendAreaShouldBeShown;
  }



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DocumentSigningConfiguration documentSigningConfiguration = (DocumentSigningConfiguration) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed instances with no
    // fields set compare equal.
    return Objects.equals(this.checkWhetherUnsignedDocumentWasRead, documentSigningConfiguration.checkWhetherUnsignedDocumentWasRead) &&
        Objects.equals(this.downloadPolicy, documentSigningConfiguration.downloadPolicy) &&
        Objects.equals(this.mobileNumberMasked, documentSigningConfiguration.mobileNumberMasked) &&
        Objects.equals(this.secondsAfterResendAreaShouldBeShown, documentSigningConfiguration.secondsAfterResendAreaShouldBeShown);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal instances always yield equal hash
    // codes, as hash-based collections require.
    return Objects.hash(checkWhetherUnsignedDocumentWasRead, downloadPolicy, mobileNumberMasked, secondsAfterResendAreaShouldBeShown);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DocumentSigningConfiguration {\n");
    sb.append("    checkWhetherUnsignedDocumentWasRead: ").append(toIndentedString(checkWhetherUnsignedDocumentWasRead)).append("\n");
    sb.append("    downloadPolicy: ").append(toIndentedString(downloadPolicy)).append("\n");
    sb.append("    mobileNumberMasked: ").append(toIndentedString(mobileNumberMasked)).append("\n");
    sb.append("    secondsAfterResendAreaShouldBeShown: ").append(toIndentedString(secondsAfterResendAreaShouldBeShown)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the literal text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Example: a nested value whose toString is "class X {\n    a: 1\n}" becomes "class X {\n
    // a: 1\n    }", so its lines sit one level deeper under the field label.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Gets or Sets downloadPolicy
   */
  @JsonAdapter(DownloadPolicyEnum.Adapter.class)
  public enum DownloadPolicyEnum {
    /**
     * Each constant carries the exact string used in JSON. Here that string matches the constant
     * name, but reading and writing go through value, not name(), so the two could differ.
     */
    NOT_ALLOWED("NOT_ALLOWED"),
    
    ALLOWED("ALLOWED"),
    
    REQUIRED("REQUIRED"),
    
    REQUIRED_BEFORE_LEGAL_NOTICES("REQUIRED_BEFORE_LEGAL_NOTICES");

    private String value;

    DownloadPolicyEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string, so string concatenation and logging show the JSON value.
      return String.valueOf(value);
    }

    /**
     * Linear search over all four constants using case-sensitive equals. Input such as "allowed",
     * or a null value, matches nothing and ends in an IllegalArgumentException that names the
     * rejected text.
     */
    public static DownloadPolicyEnum fromValue(String value) {
      for (DownloadPolicyEnum b : DownloadPolicyEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    public static class Adapter extends TypeAdapter<DownloadPolicyEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DownloadPolicyEnum enumeration) throws IOException {
        // Writes the wire string from getValue, the inverse of read below.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DownloadPolicyEnum read(final JsonReader jsonReader) throws IOException {
        // Reads the token as a string and delegates to fromValue, so an unknown policy string
        // stops parsing with IllegalArgumentException.
        String value =  jsonReader.nextString();
        return DownloadPolicyEnum.fromValue(value);
      }
    }
  }

}
