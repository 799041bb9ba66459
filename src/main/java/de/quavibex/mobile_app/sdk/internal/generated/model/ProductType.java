/*
 * Product names carried as JSON strings, each constant's wire text equal to its name. Gson uses
 * the nested Adapter: write emits getValue(), and read takes the next string token and resolves it
 * with fromValue.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A WebID product.
 */
@JsonAdapter(ProductType.Adapter.class)
public enum ProductType {

  AUTO_IDENT("AUTO_IDENT"),

  VIDEO_IDENT("VIDEO_IDENT"),

  CUSTOMER_IDENT("CUSTOMER_IDENT"),

  EIDENT("EIDENT"),

  AVS("AVS"),

  PAY("PAY");

  private String value;

  ProductType(String value) {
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
   * Exact, case-sensitive match over the six constants; any other text, null included, throws
   * IllegalArgumentException, which the Adapter lets propagate out of read.
   */
  public static ProductType fromValue(String value) {
    for (ProductType b : ProductType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<ProductType> {
    @Override
    public void write(final JsonWriter jsonWriter, final ProductType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ProductType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return ProductType.fromValue(value);
    }
  }
}
