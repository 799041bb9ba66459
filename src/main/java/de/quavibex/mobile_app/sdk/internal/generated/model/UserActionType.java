/*
 * Kinds of user-action, sent as JSON strings equal to the constant names; the nested Adapter
 * writes getValue() and reads through fromValue.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Type of a user-action.
 */
@JsonAdapter(UserActionType.Adapter.class)
public enum UserActionType {

  AGE_16("AGE_16"),

  AGE_18("AGE_18"),

  AGE_21("AGE_21"),

  CERT("CERT"),

  SIG("SIG"),

  DOC("DOC"),

  PASS("PASS");

  private String value;

  UserActionType(String value) {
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
   * Exact match over the seven constants, so "AGE_18" resolves to AGE_18 while "age_18", "AGE18"
   * or null throws IllegalArgumentException naming the bad value.
   */
  public static UserActionType fromValue(String value) {
    for (UserActionType b : UserActionType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<UserActionType> {
    @Override
    public void write(final JsonWriter jsonWriter, final UserActionType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public UserActionType read(final JsonReader jsonReader) throws IOException {
      // nextString reads the token as text, and the result must then match a constant's value
      // exactly.
      String value = jsonReader.nextString();
      return UserActionType.fromValue(value);
    }
  }
}
