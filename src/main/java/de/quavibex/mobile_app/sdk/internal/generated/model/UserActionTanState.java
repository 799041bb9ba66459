/*
 * Four constants whose wire strings equal their constant names, so JSON and toString both show,
 * for example, "SET_AND_VERIFIED". The nested Gson adapter writes getValue() and reads through
 * fromValue().
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * State of a QES or IDENT TAN.
 */
@JsonAdapter(UserActionTanState.Adapter.class)
public enum UserActionTanState {
  
  UNSET("UNSET"),
  
  SET_AND_UNVERIFIED("SET_AND_UNVERIFIED"),
  
  SET_AND_VERIFIED("SET_AND_VERIFIED"),
  
  EXPIRED("EXPIRED");

  private String value;

  UserActionTanState(String value) {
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
   * Case-sensitive linear match: "expired" or null finds no constant and reaches the throw below,
   * which propagates out of Adapter.read.
   */
  public static UserActionTanState fromValue(String value) {
    for (UserActionTanState b : UserActionTanState.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<UserActionTanState> {
    @Override
    public void write(final JsonWriter jsonWriter, final UserActionTanState enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public UserActionTanState read(final JsonReader jsonReader) throws IOException {
      // A JSON number is returned here as its text and then rejected by fromValue.
      String value = jsonReader.nextString();
      return UserActionTanState.fromValue(value);
    }
  }
}
