/*
 * Describes one recognized field: its text, its field type and an mrz flag. Only those three
 * values go into JSON, in the order plain_text, field_type, mrz; validity, an original field type
 * and a date are kept on the object and never serialized. Objects Jackson creates always start
 * valid, while the four-argument constructor lets code build one marked invalid.
 */
package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;

/**
 * Fixes the output order; the key constants are package-visible so this annotation can name them.
 */
@JsonPropertyOrder({OcrResult.FIELD_PLAIN_TEXT, OcrResult.FIELD_FIELD_TYPE, OcrResult.FIELD_MRZ})
public class OcrResult {

    static final String FIELD_PLAIN_TEXT = "plain_text";
    static final String FIELD_FIELD_TYPE = "field_type";
    static final String FIELD_MRZ = "mrz";

    // dateValue and fieldTypeOriginal are null until their setters run, since no constructor fills
    // them.
    @JsonIgnore
    private Date dateValue;

    @JsonIgnore
    private String fieldTypeOriginal;

    @JsonProperty(FIELD_PLAIN_TEXT)
    private final String plainText;

    @JsonProperty(FIELD_FIELD_TYPE)
    private final String fieldType;

    @JsonProperty(FIELD_MRZ)
    private final boolean mrz;

    @JsonIgnore
    private boolean isValid;

    // isValid is not a JSON property, so every object built through this creator starts with it
    // set to true.
    @JsonCreator
    public OcrResult(@JsonProperty(FIELD_PLAIN_TEXT) String plainText,
                     @JsonProperty(FIELD_FIELD_TYPE) String fieldType,
                     @JsonProperty(FIELD_MRZ) boolean mrz) {
        this.plainText = plainText;
        this.fieldType = fieldType;
        this.mrz = mrz;
        this.isValid = true;
    }

    public OcrResult(String plainText,
                     String fieldType,
                     boolean mrz,
                     boolean isValid) {
        this.plainText = plainText;
        this.fieldType = fieldType;
        this.mrz = mrz;
        this.isValid = isValid;
    }

    public String getPlainText() {
        return plainText;
    }

    public String getFieldType() {
        return fieldType;
    }

    public boolean isMrz() {
        return mrz;
    }

    @JsonIgnore
    public boolean isValid() {
        return isValid;
    }

    @JsonIgnore
    public String getFieldTypeOriginal() {
        return fieldTypeOriginal;
    }

    @JsonIgnore
    public void setFieldTypeOriginal(String fieldType) {
        this.fieldTypeOriginal = fieldType;
    }

    @JsonIgnore
    public Date getDateValue() {
        return dateValue;
    }

    @JsonIgnore
    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    // Prints only the three serialized fields, not validity, date or original field type.
    @Override
    public String toString() {
        return "{" +
                "plain_text=" + plainText +
                ", field_type=" + fieldType +
                ", mrz=" + mrz +
                '}';
    }
}
