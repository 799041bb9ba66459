/*
 * Defines the fixed set of user-action tracking events and their wire strings, and tells Gson to
 * convert them through the nested Adapter instead of its default enum handling. Each constant
 * carries a string equal to its own name. The adapter's write emits that string and its read maps
 * it back with fromValue, so the JSON text for a constant is its name spelled exactly.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * user action tracking events
 */

@JsonAdapter(UserActionTrackingEvent.Adapter.class)
public enum UserActionTrackingEvent {
  
  CALL_INIT_FAILED("CALL_INIT_FAILED"),
  
  CALL_INITIATED("CALL_INITIATED"),
  
  CALL_INTERRUPTED("CALL_INTERRUPTED"),
  
  CALL_HANG_UP_BY_USER("CALL_HANG_UP_BY_USER"),
  
  SHOW_SUCCESS_SCREEN("SHOW_SUCCESS_SCREEN"),
  
  SHOW_SUCCESS_SCREEN_WITH_REDIRECT("SHOW_SUCCESS_SCREEN_WITH_REDIRECT"),
  
  SHOW_CONTRACT_DOC_AVAILABLE_SCREEN("SHOW_CONTRACT_DOC_AVAILABLE_SCREEN"),
  
  SHOW_CONTRACT_DOC_MISSING_SCREEN("SHOW_CONTRACT_DOC_MISSING_SCREEN"),
  
  SHOW_REJECTED_SCREEN("SHOW_REJECTED_SCREEN"),
  
  SHOW_REJECTED_SCREEN_WITH_REDIRECT("SHOW_REJECTED_SCREEN_WITH_REDIRECT"),
  
  SUCCESS_REDIRECT_EXECUTED("SUCCESS_REDIRECT_EXECUTED"),
  
  SHOW_CERT_SCREEN_WITH_REDIRECT("SHOW_CERT_SCREEN_WITH_REDIRECT"),
  
  SHOW_PRECHECK_SCREEN("SHOW_PRECHECK_SCREEN"),
  
  SHOW_AUTOIDENT_SCREEN("SHOW_AUTOIDENT_SCREEN"),
  
  SHOW_DOCUMENT_LIST_SCREEN("SHOW_DOCUMENT_LIST_SCREEN"),
  
  SHOW_DOCUMENT_SIGNING_SUCCESS_SCREEN("SHOW_DOCUMENT_SIGNING_SUCCESS_SCREEN"),
  
  SHOW_DOCUMENT_SIGNING_SUCCESS_SCREEN_WITH_REDIRECT("SHOW_DOCUMENT_SIGNING_SUCCESS_SCREEN_WITH_REDIRECT"),
  
  SHOW_SIGNED_DOCUMENT_DOWNLOAD_SCREEN("SHOW_SIGNED_DOCUMENT_DOWNLOAD_SCREEN"),
  
  PERFORM_CONFIRM_LEGAL_TERMS_ACTION("PERFORM_CONFIRM_LEGAL_TERMS_ACTION"),
  
  PERFORM_DOWNLOAD_UNSIGNED_DOCUMENT_ACTION("PERFORM_DOWNLOAD_UNSIGNED_DOCUMENT_ACTION"),
  
  SHOW_PAY_VIEW_PAGE("SHOW_PAY_VIEW_PAGE"),
  
  SHOW_PAY_FTS_CALLBACK_BANK("SHOW_PAY_FTS_CALLBACK_BANK"),
  
  SHOW_PAY_FTS_CALLBACK_LOGIN("SHOW_PAY_FTS_CALLBACK_LOGIN"),
  
  SHOW_PAY_FTS_CALLBACK_ACCOUNT("SHOW_PAY_FTS_CALLBACK_ACCOUNT"),
  
  SHOW_PAY_FTS_CALLBACK_TAN("SHOW_PAY_FTS_CALLBACK_TAN"),
  
  SHOW_PAY_FTS_CALLBACK_FINISH("SHOW_PAY_FTS_CALLBACK_FINISH"),
  
  SHOW_PAY_FTS_CALLBACK_ABORT("SHOW_PAY_FTS_CALLBACK_ABORT"),
  
  PAY_FTS_ERROR("PAY_FTS_ERROR"),
  
  EIDENT_PIN_TYPE_SELECTION("EIDENT_PIN_TYPE_SELECTION"),
  
  EIDENT_PIN_ENTERED("EIDENT_PIN_ENTERED"),
  
  EIDENT_PIN_CHECKED("EIDENT_PIN_CHECKED");

  /**
   * Set only by the constructor, and every constant passes a non-null literal, so getValue and
   * toString never see null here.
   */
  private String value;

  UserActionTrackingEvent(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Returns the wire string, which here matches the constant name; for example CALL_INITIATED
    // yields "CALL_INITIATED".
    return String.valueOf(value);
  }

  public static UserActionTrackingEvent fromValue(String value) {
    // Linear scan over all constants with exact, case-sensitive matching, so "call_initiated"
    // finds nothing. A null argument matches no constant, because equals on a non-null string
    // returns false for null, so it also falls through to the exception.
    for (UserActionTrackingEvent b : UserActionTrackingEvent.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<UserActionTrackingEvent> {
    @Override
    public void write(final JsonWriter jsonWriter, final UserActionTrackingEvent enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public UserActionTrackingEvent read(final JsonReader jsonReader) throws IOException {
      // A JSON string with no matching constant makes fromValue throw IllegalArgumentException,
      // which propagates out of read.
      String value = jsonReader.nextString();
      return UserActionTrackingEvent.fromValue(value);
    }
  }
}
