/*
 * Fixed set of capability names exchanged as JSON strings. Each constant stores its wire text,
 * which here equals the constant's name. The class-level JsonAdapter makes Gson use the nested
 * Adapter, so writing emits getValue() and reading maps the text back through fromValue. Unknown
 * text therefore fails the parse instead of yielding null.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A capability of the app for a product.
 */
@JsonAdapter(ProductCapability.Adapter.class)
public enum ProductCapability {

  VIDEO_IDENT_V1("VIDEO_IDENT_V1"),

  PRECHECK_VIDEO_IDENT_V1("PRECHECK_VIDEO_IDENT_V1"),

  BANK_IDENT_V1("BANK_IDENT_V1"),

  EXTERNAL_MONEY_TRANSFER_V1("EXTERNAL_MONEY_TRANSFER_V1"),

  INTERNAL_MONEY_TRANSFER_V1("INTERNAL_MONEY_TRANSFER_V1"),

  DIGITAL_SIGNING_V1("DIGITAL_SIGNING_V1"),

  SIGNING_PROVIDER_SMS_API_V1("SIGNING_PROVIDER_SMS_API_V1"),

  ECHECK_V1("ECHECK_V1"),

  EIDENT_V1("EIDENT_V1"),

  GERMAN_EID_V1("GERMAN_EID_V1"),

  SELF_IDENT_V1("SELF_IDENT_V1"),

  SELF_IDENT_ID_HOLOGRAM_V1("SELF_IDENT_ID_HOLOGRAM_V1"),

  SELF_IDENT_ID_RECORD_VIDEO_V1("SELF_IDENT_ID_RECORD_VIDEO_V1"),

  DOCUMENT_SCANNER_ON_DEVICE_V1("DOCUMENT_SCANNER_ON_DEVICE_V1"),

  DOCUMENT_SCANNER_ON_SERVER_V1("DOCUMENT_SCANNER_ON_SERVER_V1");

  /**
   * Wire text of the constant; toString returns it too, so string concatenation shows e.g.
   * ECHECK_V1.
   */
  private String value;

  ProductCapability(String value) {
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
   * Linear scan over all constants comparing wire text exactly and case-sensitively; "echeck_v1"
   * or null matches nothing and ends in IllegalArgumentException.
   */
  public static ProductCapability fromValue(String value) {
    for (ProductCapability b : ProductCapability.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<ProductCapability> {
    @Override
    public void write(final JsonWriter jsonWriter, final ProductCapability enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ProductCapability read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return ProductCapability.fromValue(value);
    }
  }
}
