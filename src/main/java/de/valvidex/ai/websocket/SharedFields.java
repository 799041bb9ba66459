/*
 * Holds JSON key names that payload classes share, so that annotations can bind to one spelling,
 * as the tracking confirmation data does for its flag.
 */
package de.valvidex.ai.websocket;

public class SharedFields {
    public static final String FIELD_CLASSIFICATIONS = "classifications";
    public static final String FIELD_CONFIRMED = "confirmed";
    public static final String FIELD_CORNERS = "corners";
    public static final String FIELD_IMAGE = "image";
    public static final String FIELD_MSG = "message";
    public static final String FIELD_RESULT = "result";
}
