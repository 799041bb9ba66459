/*
 * Lists the reasons a TAN delivery can fail and maps each constant to and from its JSON string.
 * The nested Adapter, attached through JsonAdapter, makes Gson write getValue and read through
 * fromValue, so an unknown reason string in JSON throws instead of yielding a constant.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(MobileApp498TanDeliveryErrorResponseResultPropertyReason.Adapter.class)
public enum MobileApp498TanDeliveryErrorResponseResultPropertyReason {

    TOO_MANY_TRIES("TOO_MANY_TRIES"),

    TAN_DELIVERY_FAILED("TAN_DELIVERY_FAILED"),

    TAN_DELIVERY_FAILED_FATAL("TAN_DELIVERY_FAILED_FATAL");

    private String value;

    MobileApp498TanDeliveryErrorResponseResultPropertyReason(String value) {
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
     * Scans every constant and matches its value exactly and case-sensitively, so TOO_MANY_TRIES
     * resolves, while too_many_tries or null reaches the throw with that text in the message.
     */
    public static MobileApp498TanDeliveryErrorResponseResultPropertyReason fromValue(String value) {
        for (MobileApp498TanDeliveryErrorResponseResultPropertyReason b : MobileApp498TanDeliveryErrorResponseResultPropertyReason.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    public static class Adapter extends TypeAdapter<MobileApp498TanDeliveryErrorResponseResultPropertyReason> {
        @Override
        public void write(final JsonWriter jsonWriter, final MobileApp498TanDeliveryErrorResponseResultPropertyReason enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public MobileApp498TanDeliveryErrorResponseResultPropertyReason read(final JsonReader jsonReader) throws IOException {
            // nextString requires a string or number token; fromValue then resolves the text, and
            // its IllegalArgumentException for an unknown reason propagates out of the Gson read.
            String value = jsonReader.nextString();
            return MobileApp498TanDeliveryErrorResponseResultPropertyReason.fromValue(value);
        }
    }
}
