/*
 * Holds the verdicts for an analysed ID document: five nullable Boolean checks and a hologram
 * outcome enum, each bound to a JSON key by Gson's @SerializedName. The fluent methods assign a
 * field and return this so calls can be chained, and the plain setters write the same fields.
 * equals, hashCode and toString all read the same six fields, so a field added later must be added
 * to all three to keep equal objects hashing alike. The nested enum has its own Gson adapter,
 * which writes and reads each constant's wire string.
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

import org.openapitools.jackson.nullable.JsonNullable;

/**
 * A null Boolean here means unknown rather than false, so callers must test for null before
 * unboxing, because auto-unboxing a null field throws NullPointerException.
 */
@ApiModel(description = "Validity of an analyzed ID document. Each property is optional and may be filled depending on the type of document. In case of null values the validity is unknown, e.g. because the document does not contain a corresponding field or its value could not be verified.")
public class IdDocumentValidity {
    public static final String SERIALIZED_NAME_VALID = "valid";
    @SerializedName(SERIALIZED_NAME_VALID)
    private Boolean valid;

    public static final String SERIALIZED_NAME_MRZ_VALID = "mrzValid";
    @SerializedName(SERIALIZED_NAME_MRZ_VALID)
    private Boolean mrzValid;

    public static final String SERIALIZED_NAME_DOCUMENT_NUMBER_VALID = "documentNumberValid";
    @SerializedName(SERIALIZED_NAME_DOCUMENT_NUMBER_VALID)
    private Boolean documentNumberValid;

    public static final String SERIALIZED_NAME_DATE_OF_BIRTH_VALID = "dateOfBirthValid";
    @SerializedName(SERIALIZED_NAME_DATE_OF_BIRTH_VALID)
    private Boolean dateOfBirthValid;

    public static final String SERIALIZED_NAME_DATE_OF_EXPIRY_VALID = "dateOfExpiryValid";
    @SerializedName(SERIALIZED_NAME_DATE_OF_EXPIRY_VALID)
    private Boolean dateOfExpiryValid;

    /**
     * The getter marks this field required, but that is only an annotation: if the JSON lacks the
     * key, Gson leaves the field null like any other.
     */
    public static final String SERIALIZED_NAME_OVERALL_HOLOGRAM_RESULT = "overallHologramResult";
    @SerializedName(SERIALIZED_NAME_OVERALL_HOLOGRAM_RESULT)
    private OverallHologramResultEnum overallHologramResult;

    /**
     * Assigns and returns this, so new IdDocumentValidity().valid(true).mrzValid(null) yields an
     * object whose overall verdict is valid while its MRZ verdict stays unknown.
     */
    public IdDocumentValidity valid(Boolean valid) {
        this.valid = valid;
        return this;
    }

    /**
     * Overall validity of the document: true &#x3D; valid, false &#x3D; invalid, null &#x3D; unknown
     *
     * @return valid
     */
    @ApiModelProperty(value = "Overall validity of the document: true = valid, false = invalid, null = unknown")
    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public IdDocumentValidity mrzValid(Boolean mrzValid) {
        this.mrzValid = mrzValid;
        return this;
    }

    /**
     * Validity of \&quot;Machine Readable Zone\&quot; on document: true &#x3D; valid, false &#x3D; invalid, null &#x3D; unknown
     *
     * @return mrzValid
     */
    @ApiModelProperty(value = "Validity of \"Machine Readable Zone\" on document: true = valid, false = invalid, null = unknown")
    public Boolean getMrzValid() {
        return mrzValid;
    }

    public void setMrzValid(Boolean mrzValid) {
        this.mrzValid = mrzValid;
    }

    public IdDocumentValidity documentNumberValid(Boolean documentNumberValid) {
        this.documentNumberValid = documentNumberValid;
        return this;
    }

    /**
     * Validity of document number on document: true &#x3D; valid, false &#x3D; invalid, null &#x3D; unknown
     *
     * @return documentNumberValid
     */
    @ApiModelProperty(value = "Validity of document number on document: true = valid, false = invalid, null = unknown")
    public Boolean getDocumentNumberValid() {
        return documentNumberValid;
    }

    public void setDocumentNumberValid(Boolean documentNumberValid) {
        this.documentNumberValid = documentNumberValid;
    }

    public IdDocumentValidity dateOfBirthValid(Boolean dateOfBirthValid) {
        this.dateOfBirthValid = dateOfBirthValid;
        return this;
    }

    /**
     * Validity of \&quot;person’s date-of-birth\&quot; on document: true &#x3D; valid, false &#x3D; invalid, null &#x3D; unknown
     *
     * @return dateOfBirthValid
     */
    @ApiModelProperty(value = "Validity of \"person’s date-of-birth\" on document: true = valid, false = invalid, null = unknown")
    public Boolean getDateOfBirthValid() {
        return dateOfBirthValid;
    }

    public void setDateOfBirthValid(Boolean dateOfBirthValid) {
        this.dateOfBirthValid = dateOfBirthValid;
    }

    public IdDocumentValidity dateOfExpiryValid(Boolean dateOfExpiryValid) {
        this.dateOfExpiryValid = dateOfExpiryValid;
        return this;
    }

    /**
     * Validity of \&quot;document’s date-of-expiry\&quot; on document: true &#x3D; valid, false &#x3D; invalid, null &#x3D; unknown
     *
     * @return dateOfExpiryValid
     */
    @ApiModelProperty(value = "Validity of \"document’s date-of-expiry\" on document: true = valid, false = invalid, null = unknown")
    public Boolean getDateOfExpiryValid() {
        return dateOfExpiryValid;
    }

    public void setDateOfExpiryValid(Boolean dateOfExpiryValid) {
        this.dateOfExpiryValid = dateOfExpiryValid;
    }

    public IdDocumentValidity overallHologramResult(OverallHologramResultEnum overallHologramResult) {
        this.overallHologramResult = overallHologramResult;
        return this;
    }

    /**
     * - TIMEOUT - The configured timeout was reached. - PASSED - At least 1 hologram was checked and all hologram checks are okay. - FAILED - At least 1 hologram was checked and at least one hologram check failed. - NOT_PERFORMED_AND_NOT_REQUIRED - Hologram detection
     * was not performed, because it was not required. - NOT_PERFORMED_BUT_REQUIRED - Hologram detection was not performed, although it was required. E.g. flash light could not be activated, etc...
     *
     * @return overallHologramResult
     */
    @javax.annotation.Nonnull
    @ApiModelProperty(required = true, value = "- TIMEOUT - The configured timeout was reached. - PASSED - At least 1 hologram was checked and all hologram checks are okay. - FAILED - At least 1 hologram was checked and at least one hologram check failed. - NOT_PERFORMED_AND_NOT_REQUIRED - Hologram detection was not performed, because it was not required. - NOT_PERFORMED_BUT_REQUIRED - Hologram detection was not performed, although it was required. E.g. flash light could not be activated, etc... ")
    public OverallHologramResultEnum getOverallHologramResult() {
        return overallHologramResult;
    }

    public void setOverallHologramResult(OverallHologramResultEnum overallHologramResult) {
        this.overallHologramResult = overallHologramResult;
    }


    /**
     * Compares all six fields with Objects.equals, which treats two nulls as equal, so two
     * instances whose verdicts are all unknown are equal; the getClass check means a subclass
     * instance never equals a base-class instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IdDocumentValidity idDocumentValidity = (IdDocumentValidity) o;
        return Objects.equals(this.valid, idDocumentValidity.valid) &&
                Objects.equals(this.mrzValid, idDocumentValidity.mrzValid) &&
                Objects.equals(this.documentNumberValid, idDocumentValidity.documentNumberValid) &&
                Objects.equals(this.dateOfBirthValid, idDocumentValidity.dateOfBirthValid) &&
                Objects.equals(this.dateOfExpiryValid, idDocumentValidity.dateOfExpiryValid) &&
                Objects.equals(this.overallHologramResult, idDocumentValidity.overallHologramResult);
    }

    private static <T> boolean equalsNullable(JsonNullable<T> a, JsonNullable<T> b) {
        return a == b || (a != null && b != null && a.isPresent() && b.isPresent() && Objects.deepEquals(a.get(), b.get()));
    }

    /**
     * Objects.hash over the same six fields that equals compares keeps the equals/hashCode
     * contract, and each null field contributes 0 to the array hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(valid, mrzValid, documentNumberValid, dateOfBirthValid, dateOfExpiryValid, overallHologramResult);
    }

    private static <T> int hashCodeNullable(JsonNullable<T> a) {
        if (a == null) {
            return 1;
        }
        return a.isPresent() ? Arrays.deepHashCode(new Object[]{a.get()}) : 31;
    }

    /**
     * Builds a multi-line dump with one field per line, e.g. valid=true and the rest null gives a
     * valid: true line followed by mrzValid: null and so on, each indented four spaces inside the
     * class block.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class IdDocumentValidity {\n");
        sb.append("    valid: ").append(toIndentedString(valid)).append("\n");
        sb.append("    mrzValid: ").append(toIndentedString(mrzValid)).append("\n");
        sb.append("    documentNumberValid: ").append(toIndentedString(documentNumberValid)).append("\n");
        sb.append("    dateOfBirthValid: ").append(toIndentedString(dateOfBirthValid)).append("\n");
        sb.append("    dateOfExpiryValid: ").append(toIndentedString(dateOfExpiryValid)).append("\n");
        sb.append("    overallHologramResult: ").append(toIndentedString(overallHologramResult)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text null instead of failing on o.toString().
        if (o == null) {
            return "null";
        }
        // Four spaces follow every newline in a nested value's text, so that value's later lines
        // line up under the field label.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Each constant stores its JSON string in value, and the adapter named here maps to and from
     * that string, so a JSON value that matches no constant fails when read instead of becoming
     * null.
     */
    @JsonAdapter(OverallHologramResultEnum.Adapter.class)
    public enum OverallHologramResultEnum {
        TIMEOUT("TIMEOUT"),

        PASSED("PASSED"),

        FAILED("FAILED"),

        NOT_PERFORMED_AND_NOT_REQUIRED("NOT_PERFORMED_AND_NOT_REQUIRED"),

        NOT_PERFORMED_BUT_REQUIRED("NOT_PERFORMED_BUT_REQUIRED");


        /**
         * The wire string for this constant; fromValue and the adapter match and emit this, not
         * name().
         */
        private String value;

        OverallHologramResultEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // String.valueOf would print null for a null value; every constant here passes a
            // literal, so the output is always the wire string.
            return String.valueOf(value);
        }

        /**
         * Scans values() and compares the exact, case-sensitive string; for example "passed" or a
         * null argument matches nothing and ends in IllegalArgumentException naming the input.
         */
        public static OverallHologramResultEnum fromValue(String value) {
            for (OverallHologramResultEnum b : OverallHologramResultEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            throw new IllegalArgumentException("Unexpected value '" + value + "'");
        }

        public static class Adapter extends TypeAdapter<OverallHologramResultEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final OverallHologramResultEnum enumeration) throws IOException {
                // Writes the constant's wire string, e.g. PASSED becomes the JSON string "PASSED".
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public OverallHologramResultEnum read(final JsonReader jsonReader) throws IOException {
                // Reads the token as a string and passes it to fromValue, so an unknown string
                // from the JSON surfaces as IllegalArgumentException during the Gson read.
                String value = jsonReader.nextString();
                return OverallHologramResultEnum.fromValue(value);
            }
        }
    }
}
