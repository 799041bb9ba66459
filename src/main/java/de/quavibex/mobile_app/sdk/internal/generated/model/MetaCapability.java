/*
 * Lists the capability names known to the model and maps each to the exact string used in JSON;
 * the Gson adapter below writes a constant's string and reads it back through fromValue.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(MetaCapability.Adapter.class)
public enum MetaCapability {
  TRUEID_V2("TRUEID_V2"),

  PRODUCT_SELECTION_V1("PRODUCT_SELECTION_V1");

  private String value;

  MetaCapability(String value) {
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
   * Matches by exact, case-sensitive comparison; an unknown or differently cased string throws
   * IllegalArgumentException, so reading JSON that names a capability not listed here fails
   * instead of yielding null.
   */
  public static MetaCapability fromValue(String value) {
    for (MetaCapability b : MetaCapability.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<MetaCapability> {
    @Override
    public void write(final JsonWriter jsonWriter, final MetaCapability enumeration)
        throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public MetaCapability read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return MetaCapability.fromValue(value);
    }
  }
}
