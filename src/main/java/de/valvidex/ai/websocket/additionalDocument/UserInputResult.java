/*
 * Answer to one input field, built by Jackson through the annotated constructor from the keys
 * field_id and value; both are final strings with no validation here, tied to a field only through
 * fieldId.
 */
package de.valvidex.ai.websocket.additionalDocument;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The value the user gave for one {@link UserInputField}.
 */
public class UserInputResult {

    @JsonProperty("field_id")
    private final String fieldId;

    @JsonProperty("value")
    private final String value;

    @JsonCreator
    public UserInputResult(@JsonProperty("field_id") String fieldId, @JsonProperty("value") String value) {
        this.fieldId = fieldId;
        this.value = value;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "UserInputResult{" +
                "fieldId='" + fieldId + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
