/*
 * Maps the four TAN states to and from their JSON strings; Gson uses the Adapter named by the
 * annotation, which writes each constant's wire value and reads a string back through fromValue.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * State of a TAN belonging to a user-action.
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
   * Scans the constants in declaration order and compares wire values case-sensitively, so
   * "EXPIRED" yields EXPIRED while "expired" or a null input throws IllegalArgumentException.
   */
  public static UserActionTanState fromValue(String input) {
    for (UserActionTanState b : UserActionTanState.values()) {
      if (b.value.equals(input)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + input + "'");
  }

  public static class Adapter extends TypeAdapter<UserActionTanState> {
    @Override
    public void write(final JsonWriter jsonWriter, final UserActionTanState enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public UserActionTanState read(final JsonReader jsonReader) throws IOException {
      // An unknown string read here fails in fromValue with IllegalArgumentException, not with an
      // IOException.
      String value = jsonReader.nextString();
      return UserActionTanState.fromValue(value);
      }
    }
}
