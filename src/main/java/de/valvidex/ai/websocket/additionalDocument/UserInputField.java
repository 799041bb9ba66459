/*
 * Describes one user-entered field as Jackson reads it: an id, a label, a dropdown flag and a list
 * of option strings. Each is bound through the annotated constructor to its snake_case JSON key,
 * and unknown keys are skipped. The fields are final and have no setters.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A data field the user fills in for an additional document; a drop-down when it has options.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInputField {

    /**
     * Same JSON key, field_id, that UserInputResult uses, which is how an answer is tied to this
     * field.
     */
    @JsonProperty("field_id")
    private final String fieldId;

    @JsonProperty("field_label")
    private final String fieldLabel;

    /**
     * Primitive flag read from "dropdown"; options is a separate list, and nothing here requires
     * options to be present when this is true.
     */
    @JsonProperty("dropdown")
    private final boolean dropdown;

    @JsonProperty("options")
    private final List<String> options;

    @JsonCreator
    public UserInputField(@JsonProperty("field_id") String fieldId,
                          @JsonProperty("field_label") String fieldLabel,
                          @JsonProperty("dropdown") boolean dropdown,
                          @JsonProperty("options") List<String> options) {
        this.fieldId = fieldId;
        this.fieldLabel = fieldLabel;
        this.dropdown = dropdown;
        this.options = options;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    public boolean isDropdown() {
        return dropdown;
    }

    public List<String> getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "UserInputField{" +
                "fieldId='" + fieldId + '\'' +
                ", fieldLabel='" + fieldLabel + '\'' +
                ", dropdown=" + dropdown +
                ", options=" + options +
                '}';
    }
}
