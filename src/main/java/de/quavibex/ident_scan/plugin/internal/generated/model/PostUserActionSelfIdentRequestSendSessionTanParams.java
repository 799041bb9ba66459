/*
 * Has no fields, so Gson writes an instance as an empty JSON object and toString prints only the
 * class label.
 */
package de.quavibex.ident_scan.plugin.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST user-actions/{actionId}/self-ident/request-send-session-tan (no fields).
 */
public class PostUserActionSelfIdentRequestSendSessionTanParams {
  @Override
  public String toString() {
    return "class PostUserActionSelfIdentRequestSendSessionTanParams {" + " }";
  }
}
