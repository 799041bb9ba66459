/*
 * Gson request body with no fields, so it is written as an empty JSON object. Without an equals
 * override, two instances compare by identity.
 */
package de.quavibex.digital_signing.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST user-actions/{actionId}/documents/request-send-session-tan (no fields).
 */
public class PostUserActionDocumentsRequestSendSessionTanParams {
  @Override
  public String toString() {
    return "class PostUserActionDocumentsRequestSendSessionTanParams {" + " }";
  }
}
