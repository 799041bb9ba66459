/*
 * Gson model for e-check data: the TAN send options on offer, plus masked contact details. Each of
 * the three fields has a fluent setter returning this, a getter and a plain setter.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * E-check configuration.
 */
public class ECheck {
  public static final String SERIALIZED_NAME_AVAILABLE_TAN_SEND_OPTIONS = "availableTanSendOptions";
  /**
   * Holds TanSendOption values. It is null when the key is missing, and an empty JSON array gives
   * an empty list.
   */
  @SerializedName(SERIALIZED_NAME_AVAILABLE_TAN_SEND_OPTIONS)
  private List<TanSendOption> availableTanSendOptions;

  public static final String SERIALIZED_NAME_MOBILE_NUMBER_MASKED = "mobileNumberMasked";
  /**
   * Stored exactly as received. The model does no masking or formatting of its own.
   */
  @SerializedName(SERIALIZED_NAME_MOBILE_NUMBER_MASKED)
  private String mobileNumberMasked;

  public static final String SERIALIZED_NAME_EMAIL_ADDRESS_MASKED = "emailAddressMasked";
  /**
   * Like the mobile number, kept as the server's string with no checks on its form.
   */
  @SerializedName(SERIALIZED_NAME_EMAIL_ADDRESS_MASKED)
  private String emailAddressMasked;

  /**
   * Stores the given list itself rather than a copy, so later changes to the caller's list affect
   * this object.
   */
  public ECheck availableTanSendOptions(List<TanSendOption> availableTanSendOptions) {
    this.availableTanSendOptions = availableTanSendOptions;
    return this;
  }

  public List<TanSendOption> getAvailableTanSendOptions() {
    return availableTanSendOptions;
  }

  public void setAvailableTanSendOptions(List<TanSendOption> availableTanSendOptions) {
    this.availableTanSendOptions = availableTanSendOptions;
  }

  public ECheck mobileNumberMasked(String mobileNumberMasked) {
    this.mobileNumberMasked = mobileNumberMasked;
    return this;
  }

  public String getMobileNumberMasked() {
    return mobileNumberMasked;
  }

  public void setMobileNumberMasked(String mobileNumberMasked) {
    this.mobileNumberMasked = mobileNumberMasked;
  }

  public ECheck emailAddressMasked(String emailAddressMasked) {
    this.emailAddressMasked = emailAddressMasked;
    return this;
  }

  public String getEmailAddressMasked() {
    return emailAddressMasked;
  }

  public void setEmailAddressMasked(String emailAddressMasked) {
    this.emailAddressMasked = emailAddressMasked;
  }
}
