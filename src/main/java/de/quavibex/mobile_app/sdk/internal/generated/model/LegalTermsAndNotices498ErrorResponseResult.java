package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * One entry of a legal error response naming which term or notice failed and why.
 */
public class LegalTermsAndNotices498ErrorResponseResult {

  public static final String SERIALIZED_NAME_LEGAL_TYPE = "legalType";
  @SerializedName(SERIALIZED_NAME_LEGAL_TYPE)
  private LegalTypeEnum legalType;

  public static final String SERIALIZED_NAME_IDENTIFIER = "identifier";
  @SerializedName(SERIALIZED_NAME_IDENTIFIER)
  private String identifier;

  public static final String SERIALIZED_NAME_ERROR_REASON = "errorReason";
  @SerializedName(SERIALIZED_NAME_ERROR_REASON)
  private ErrorReasonEnum errorReason;

  public LegalTermsAndNotices498ErrorResponseResult legalType(LegalTypeEnum legalType) {

    this.legalType = legalType;
    return this;
  }

  /**
   * Specifies if identifier refers to a legal term or notice - TERM: legal term, e.g. Terms &amp;
   * Condition - NOTICE: legal notice, e.g. data privacy notice
   *
   * @return legalType
   */
  @Nonnull
  @ApiModelProperty(
      required = true,
      value =
          "Specifies if identifier refers to a legal term or notice - TERM: legal term, e.g. Terms & Condition - NOTICE: legal notice, e.g. data privacy notice")
  public LegalTypeEnum getLegalType() {
    return legalType;
  }

  public void setLegalType(LegalTypeEnum legalType) {
    this.legalType = legalType;
  }

  public LegalTermsAndNotices498ErrorResponseResult identifier(String identifier) {

    this.identifier = identifier;
    return this;
  }

  /**
   * Unique identifier of legal term or notice
   *
   * @return identifier
   */
  @Nonnull
  @ApiModelProperty(required = true, value = "Unique identifier of legal term or notice")
  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public LegalTermsAndNotices498ErrorResponseResult errorReason(ErrorReasonEnum errorReason) {

    this.errorReason = errorReason;
    return this;
  }

  /**
   * Specifies the reason why the term or notice was not accepted - NOT_SENT: a required term or
   * notice was not sent - NOT_DECIDED: a term or notice was sent, but no decision was made (i.e.
   * selected or seen is null) - NOT_SATISFIED: a mandatory term or notice was decided as false
   *
   * @return errorReason
   */
  @Nonnull
  @ApiModelProperty(
      required = true,
      value =
          "Specifies the reason why the term or notice was not accepted - NOT_SENT: a required term or notice was not sent - NOT_DECIDED: a term or notice was sent, but no decision was made (i.e. selected or seen is null) - NOT_SATISFIED: a mandatory term or notice was decided as false")
  public ErrorReasonEnum getErrorReason() {
    return errorReason;
  }

  public void setErrorReason(ErrorReasonEnum errorReason) {
    this.errorReason = errorReason;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LegalTermsAndNotices498ErrorResponseResult _legalTermsAndNotices498ErrorResponseResult =
        (LegalTermsAndNotices498ErrorResponseResult) o;
    return Objects.equals(this.legalType, _legalTermsAndNotices498ErrorResponseResult.legalType)
        && Objects.equals(this.identifier, _legalTermsAndNotices498ErrorResponseResult.identifier)
        && Objects.equals(
            this.errorReason, _legalTermsAndNotices498ErrorResponseResult.errorReason);
  }

  @Override
  public int hashCode() {
    return Objects.hash(legalType, identifier, errorReason);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LegalTermsAndNotices498ErrorResponseResult {\n");
    sb.append("    legalType: ").append(toIndentedString(legalType)).append("\n");
    sb.append("    identifier: ").append(toIndentedString(identifier)).append("\n");
    sb.append("    errorReason: ").append(toIndentedString(errorReason)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /** Specifies if identifier refers to a legal term or notice - TERM: legal term, e.g. Terms &amp; Condition - NOTICE: legal notice, e.g. data privacy notice */
  @JsonAdapter(LegalTypeEnum.Adapter.class)
  public enum LegalTypeEnum {
    TERM("TERM"),

    NOTICE("NOTICE");

    private String value;

    LegalTypeEnum(String value) {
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
     * Compares the stored wire string exactly, so matching is case-sensitive; a null or unknown
     * value throws IllegalArgumentException.
     */
    public static LegalTypeEnum fromValue(String value) {
      for (LegalTypeEnum b : LegalTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    public static class Adapter extends TypeAdapter<LegalTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final LegalTypeEnum enumeration)
          throws IOException {
        // Writes the wire string; a null enumeration would throw here since no null check is made.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public LegalTypeEnum read(final JsonReader jsonReader) throws IOException {
        // nextString fails on a JSON null token, so a null legalType in the payload ends parsing
        // with an exception.
        String value = jsonReader.nextString();
        return LegalTypeEnum.fromValue(value);
      }
    }
  }

  /** Specifies the reason why the term or notice was not accepted - NOT_SENT: a required term or notice was not sent - NOT_DECIDED: a term or notice was sent, but no decision was made (i.e. selected or seen is null) - NOT_SATISFIED: a mandatory term or notice was decided as false */
  @JsonAdapter(ErrorReasonEnum.Adapter.class)
  public enum ErrorReasonEnum {
    /**
     * Wire value "NOT_SENT": a required term or notice was not sent at all.
     */
    SENT("NOT_SENT"),

    /**
     * Wire value "NOT_DECIDED": the item was sent, but its selected or seen value was null.
     */
    DECIDED("NOT_DECIDED"),

    /**
     * Wire value "NOT_SATISFIED": a mandatory item was decided as false.
     */
    SATISFIED("NOT_SATISFIED");

    private String value;

    ErrorReasonEnum(String value) {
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
     * Match by wire string, not by constant name; fromValue("SENT") throws, only "NOT_SENT"
     * matches.
     */
    public static ErrorReasonEnum fromValue(String value) {
      for (ErrorReasonEnum b : ErrorReasonEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    public static class Adapter extends TypeAdapter<ErrorReasonEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ErrorReasonEnum enumeration)
          throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ErrorReasonEnum read(final JsonReader jsonReader) throws IOException {
        // Reads a string token and maps it by wire value; an unknown reason ends deserialization
        // with an exception.
        String value = jsonReader.nextString();
        return ErrorReasonEnum.fromValue(value);
      }
    }
  }
}
