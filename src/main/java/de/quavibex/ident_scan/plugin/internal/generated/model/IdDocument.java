/*
 * Holds the fields read from a physical identity document as a mutable bean that Gson maps to and
 * from JSON, using each SERIALIZED_NAME constant as the JSON key for its field. Values are set
 * either through plain setters or through fluent methods that return the same instance, so calls
 * chain, e.g. new IdDocument().docType(DocTypeEnum.PASSPORT).idNumber("X1"). Dates and the MRZ are
 * kept as raw strings, with no parsing or checking. The nested DocTypeEnum and its Adapter turn
 * the document type into its JSON string and back. equals, hashCode and toString all cover the
 * same twelve fields.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.openapitools.jackson.nullable.JsonNullable;

@ApiModel(value = "", description = "Represents a physical ID document, e.g. a passport.")
public class IdDocument {
  /**
   * Gson reads and writes the field under this constant's string, not under the Java field name,
   * so renaming the field keeps the JSON format while changing the constant changes the key the
   * JSON carries.
   */
  public static final String SERIALIZED_NAME_AUTHORITY = "authority";
  @SerializedName(SERIALIZED_NAME_AUTHORITY)
  private String authority;

  public static final String SERIALIZED_NAME_DATE_OF_EXPIRY = "dateOfExpiry";
  @SerializedName(SERIALIZED_NAME_DATE_OF_EXPIRY)
  private String dateOfExpiry;

  public static final String SERIALIZED_NAME_DATE_OF_ISSUE = "dateOfIssue";
  @SerializedName(SERIALIZED_NAME_DATE_OF_ISSUE)
  private String dateOfIssue;

  /**
   * Boxed Integer, so a key missing from the JSON leaves the field null instead of 0; docId below
   * behaves the same way.
   */
  public static final String SERIALIZED_NAME_DOC_COUNT = "docCount";
  @SerializedName(SERIALIZED_NAME_DOC_COUNT)
  private Integer docCount;

  public static final String SERIALIZED_NAME_DOC_ID = "docId";
  @SerializedName(SERIALIZED_NAME_DOC_ID)
  private Integer docId;

  public static final String SERIALIZED_NAME_DOC_NAME = "docName";
  @SerializedName(SERIALIZED_NAME_DOC_NAME)
  private String docName;

  /**
   * Type of recognized document
   */
  @JsonAdapter(DocTypeEnum.Adapter.class)
  public enum DocTypeEnum {
    /**
     * Each constant carries its exact JSON string. The Adapter writes that string, and fromValue
     * matches incoming text against it case-sensitively, so a new type needs a constant whose
     * string equals the incoming value.
     */
    UNDEFINED("UNDEFINED"),
    
    PASSPORT("PASSPORT"),
    
    IDENTITY_CARD("IDENTITY_CARD"),
    
    DRIVING_LICENSE("DRIVING_LICENSE"),
    
    RESIDENCE_PERMIT("RESIDENCE_PERMIT");

    private String value;

    DocTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans the constants in declaration order and returns the first whose string equals the
     * argument exactly. Lowercase "passport" and an unlisted string such as "VISA" find no match
     * and throw IllegalArgumentException. So does null, because equals(null) is false for every
     * constant.
     */
    public static DocTypeEnum fromValue(String value) {
      for (DocTypeEnum b : DocTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    public static class Adapter extends TypeAdapter<DocTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final DocTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public DocTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return DocTypeEnum.fromValue(value);
      }
    }
  }

  public static final String SERIALIZED_NAME_DOC_TYPE = "docType";
  @SerializedName(SERIALIZED_NAME_DOC_TYPE)
  private DocTypeEnum docType;

  public static final String SERIALIZED_NAME_ID_NUMBER = "idNumber";
  @SerializedName(SERIALIZED_NAME_ID_NUMBER)
  private String idNumber;

  public static final String SERIALIZED_NAME_ISSUING_COUNTRY_CODE = "issuingCountryCode";
  @SerializedName(SERIALIZED_NAME_ISSUING_COUNTRY_CODE)
  private String issuingCountryCode;

  public static final String SERIALIZED_NAME_MRZ = "mrz";
  @SerializedName(SERIALIZED_NAME_MRZ)
  private String mrz;

  public static final String SERIALIZED_NAME_NAME_AT_BIRTH = "nameAtBirth";
  @SerializedName(SERIALIZED_NAME_NAME_AT_BIRTH)
  private String nameAtBirth;

  public static final String SERIALIZED_NAME_PLACE_OF_BIRTH = "placeOfBirth";
  @SerializedName(SERIALIZED_NAME_PLACE_OF_BIRTH)
  private String placeOfBirth;

  /**
   * Leaves every field null, including docType, which the getter marks as required; Gson can
   * create an instance this way and then fill the fields present in the JSON.
   */
  public IdDocument() {
  }

  /**
   * Assigns the field and returns this, so several fields can be set in one chained expression;
   * every other fluent method below follows the same pattern.
   */
  public IdDocument authority(String authority) {
    
    this.authority = authority;
    return this;
  }

  /**
   * Name of the authority that issued the document.
   * @return authority
   */
  @ApiModelProperty(value = "Name of the authority that issued the document.")

  public String getAuthority() {
    return authority;
  }


  public void setAuthority(String authority) {
    this.authority = authority;
  }


  public IdDocument dateOfIssue(String dateOfIssue) {
    
    this.dateOfIssue = dateOfIssue;
    return this;
  }

  /**
   * Date when document was issued, as specified on document. No timezone.
   * @return dateOfIssue
   */
  @ApiModelProperty(value = "Date when document was issued, as specified on document. No timezone.")

  public String getDateOfIssue() {
    return dateOfIssue;
  }


  public void setDateOfIssue(String dateOfIssue) {
    this.dateOfIssue = dateOfIssue;
  }


  public IdDocument dateOfExpiry(String dateOfExpiry) {
    
    this.dateOfExpiry = dateOfExpiry;
    return this;
  }

  /**
   * Date when document expires, as specified on document. No timezone.
   * @return dateOfExpiry
   */
  @ApiModelProperty(value = "Date when document expires, as specified on document. No timezone.")

  public String getDateOfExpiry() {
    return dateOfExpiry;
  }


  public void setDateOfExpiry(String dateOfExpiry) {
    this.dateOfExpiry = dateOfExpiry;
  }


  public IdDocument idNumber(String idNumber) {
    
    this.idNumber = idNumber;
    return this;
  }

  /**
   * Short id number. Commonly part of MRZ. May contain non-digit characters even though it is named a number.
   * @return idNumber
   */
  @ApiModelProperty(value = "Short id number. Commonly part of MRZ. May contain non-digit characters even though it is named a number.")

  public String getIdNumber() {
    return idNumber;
  }


  public void setIdNumber(String idNumber) {
    this.idNumber = idNumber;
  }


  public IdDocument mrz(String mrz) {
    
    this.mrz = mrz;
    return this;
  }

  /**
   * Value of \&quot;Machine Readable Zone\&quot; on document. May not include line breaks or special characters for multi-line variants.
   * @return mrz
   */
  @ApiModelProperty(value = "Value of \"Machine Readable Zone\" on document. May not include line breaks or special characters for multi-line variants.")

  public String getMrz() {
    return mrz;
  }


  public void setMrz(String mrz) {
    this.mrz = mrz;
  }


  public IdDocument nameAtBirth(String nameAtBirth) {
    
    this.nameAtBirth = nameAtBirth;
    return this;
  }

  /**
   * Maiden name as specified on document.
   * @return nameAtBirth
   */
  @ApiModelProperty(value = "Maiden name as specified on document.")

  public String getNameAtBirth() {
    return nameAtBirth;
  }


  public void setNameAtBirth(String nameAtBirth) {
    this.nameAtBirth = nameAtBirth;
  }


  public IdDocument placeOfBirth(String placeOfBirth) {
    
    this.placeOfBirth = placeOfBirth;
    return this;
  }

  /**
   * Place of birth as specified on document.
   * @return placeOfBirth
   */
  @ApiModelProperty(value = "Place of birth as specified on document.")

  public String getPlaceOfBirth() {
    return placeOfBirth;
  }


  public void setPlaceOfBirth(String placeOfBirth) {
    this.placeOfBirth = placeOfBirth;
  }


  public IdDocument issuingCountryCode(String issuingCountryCode) {
    
    this.issuingCountryCode = issuingCountryCode;
    return this;
  }

  /**
   * Countrycode of country, which issued the recognized document. (ICAO)
   * @return issuingCountryCode
   */
  @ApiModelProperty(value = "Countrycode of country, which issued the recognized document. (ICAO)")

  public String getIssuingCountryCode() {
    return issuingCountryCode;
  }


  public void setIssuingCountryCode(String issuingCountryCode) {
    this.issuingCountryCode = issuingCountryCode;
  }


  public IdDocument docName(String docName) {
    
    this.docName = docName;
    return this;
  }

  /**
   * Name of the recognized document
   * @return docName
   */
  @ApiModelProperty(value = "Name of the recognized document")

  public String getDocName() {
    return docName;
  }


  public void setDocName(String docName) {
    this.docName = docName;
  }


  public IdDocument docId(Integer docId) {
    
    this.docId = docId;
    return this;
  }

  /**
   * ID of the recognized document
   * @return docId
   */
  @ApiModelProperty(value = "ID of the recognized document")

  public Integer getDocId() {
    return docId;
  }


  public void setDocId(Integer docId) {
    this.docId = docId;
  }


  public IdDocument docCount(Integer docCount) {
    
    this.docCount = docCount;
    return this;
  }

  /**
   * Number of pages of the recognized document
   * @return docCount
   */
  @ApiModelProperty(value = "Number of pages of the recognized document")

  public Integer getDocCount() {
    return docCount;
  }


  public void setDocCount(Integer docCount) {
    this.docCount = docCount;
  }


  public IdDocument docType(DocTypeEnum docType) {
    
    this.docType = docType;
    return this;
  }

  /**
   * Type of recognized document
   * @return docType
   */
  @Nonnull
  @ApiModelProperty(required = true, value = "Type of recognized document")

  public DocTypeEnum getDocType() {
    return docType;
  }


  public void setDocType(DocTypeEnum docType) {
    this.docType = docType;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof means a subclass instance never equals a
    // plain IdDocument, even when all twelve fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IdDocument idDocument = (IdDocument) o;
    // Objects.equals treats two nulls as equal and a null as unequal to any set value. A field
    // added to the class must be added here and to hashCode together, or equal objects could hash
    // differently.
    return Objects.equals(this.authority, idDocument.authority) &&
        Objects.equals(this.dateOfIssue, idDocument.dateOfIssue) &&
        Objects.equals(this.dateOfExpiry, idDocument.dateOfExpiry) &&
        Objects.equals(this.idNumber, idDocument.idNumber) &&
        Objects.equals(this.mrz, idDocument.mrz) &&
        Objects.equals(this.nameAtBirth, idDocument.nameAtBirth) &&
        Objects.equals(this.placeOfBirth, idDocument.placeOfBirth) &&
        Objects.equals(this.issuingCountryCode, idDocument.issuingCountryCode) &&
        Objects.equals(this.docName, idDocument.docName) &&
        Objects.equals(this.docId, idDocument.docId) &&
        Objects.equals(this.docCount, idDocument.docCount) &&
        Objects.equals(this.docType, idDocument.docType);
  }

  /**
   * Returns true for the same reference, or when both wrappers are present and their contents are
   * deep-equal, so arrays are compared element by element. Two distinct wrappers that are both
   * absent, or one null and one absent, give false.
   */
  private static <T> boolean equalsNullable(JsonNullable<T> a, JsonNullable<T> b) {
    return a == b || (a != null && b != null && a.isPresent() && b.isPresent() && Objects.deepEquals(a.get(), b.get()));
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares, so two objects equal under equals always
    // produce the same hash.
    return Objects.hash(authority, dateOfIssue, dateOfExpiry, idNumber, mrz, nameAtBirth, placeOfBirth, issuingCountryCode, docName, docId, docCount, docType);
  }

  /**
   * A null wrapper hashes to 1 and an absent one to 31. A present one hashes as a one-element
   * array holding its value, so an array value is hashed by its contents rather than by identity.
   */
  private static <T> int hashCodeNullable(JsonNullable<T> a) {
    if (a == null) {
      return 1;
    }
    return a.isPresent() ? Arrays.deepHashCode(new Object[]{a.get()}) : 31;
  }

  /**
   * Lists the fields one per line, in the same order equals uses; each value passes through
   * toIndentedString so nested multi-line output stays lined up under its label.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class IdDocument {\n");
    sb.append("    authority: ").append(toIndentedString(authority)).append("\n");
    sb.append("    dateOfIssue: ").append(toIndentedString(dateOfIssue)).append("\n");
    sb.append("    dateOfExpiry: ").append(toIndentedString(dateOfExpiry)).append("\n");
    sb.append("    idNumber: ").append(toIndentedString(idNumber)).append("\n");
    sb.append("    mrz: ").append(toIndentedString(mrz)).append("\n");
    sb.append("    nameAtBirth: ").append(toIndentedString(nameAtBirth)).append("\n");
    sb.append("    placeOfBirth: ").append(toIndentedString(placeOfBirth)).append("\n");
    sb.append("    issuingCountryCode: ").append(toIndentedString(issuingCountryCode)).append("\n");
    sb.append("    docName: ").append(toIndentedString(docName)).append("\n");
    sb.append("    docId: ").append(toIndentedString(docId)).append("\n");
    sb.append("    docCount: ").append(toIndentedString(docCount)).append("\n");
    sb.append("    docType: ").append(toIndentedString(docType)).append("\n");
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
    // For example, a nested value that prints as "x {\n  y\n}" comes out as "x {\n      y\n    }",
    // which shifts its inner lines under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
