/*
 * Request body naming the channel a TAN goes out on, written by Gson under the JSON key
 * "sendOption"; TanSendOption's own adapter turns the constant into text, e.g. SMS becomes "SMS".
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * How the TAN is to be sent.
 */
public class PostUserActionRequestSendTanParams {
  public static final String SERIALIZED_NAME_SEND_OPTION = "sendOption";
  @SerializedName(SERIALIZED_NAME_SEND_OPTION)
  private TanSendOption sendOption;

  /**
   * Assigns the option and returns this, so the request can be built in one chain.
   */
  public PostUserActionRequestSendTanParams sendOption(TanSendOption sendOption) {
    this.sendOption = sendOption;
    return this;
  }

  public TanSendOption getSendOption() {
    return sendOption;
  }

  public void setSendOption(TanSendOption sendOption) {
    this.sendOption = sendOption;
  }
}
