/*
 * Defines the four TAN states that UserActionStatus uses for identTanState and qesSigningTanState,
 * together with a Gson adapter, attached by @JsonAdapter, that writes each constant's value string
 * and reads one back through fromValue.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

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
   * Case-sensitive linear match on the value string; anything else, null included, throws
   * IllegalArgumentException, which aborts the Gson read of the enclosing object.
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
      // getValue is called on the argument directly, so it must be a constant, not null.
      jsonWriter.value(String.valueOf(enumeration.getValue()));
    }

    @Override
    public UserActionTanState read(final JsonReader jsonReader) throws IOException {
      Object value = jsonReader.nextString();
      return UserActionTanState.fromValue(String.valueOf(value));
    }
  }
}
