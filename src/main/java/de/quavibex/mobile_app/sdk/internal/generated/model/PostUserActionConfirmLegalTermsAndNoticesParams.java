/*
 * Gson request body for the confirm-terms-and-notices call. It carries two lists: the notices the
 * user has seen and the terms with the user's choices.
 */
package de.quavibex.mobile_app.sdk.internal.generated.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Confirmed legal notices and terms.
 */
public class PostUserActionConfirmLegalTermsAndNoticesParams {
  public static final String SERIALIZED_NAME_LEGAL_NOTICES = "legalNotices";
  /**
   * A list left null is dropped from the JSON under Gson's default settings, while an empty list
   * is sent as [].
   */
  @SerializedName(SERIALIZED_NAME_LEGAL_NOTICES)
  private List<ConfirmedLegalNotice> legalNotices;

  public static final String SERIALIZED_NAME_LEGAL_TERMS = "legalTerms";
  @SerializedName(SERIALIZED_NAME_LEGAL_TERMS)
  private List<ConfirmedLegalTerm> legalTerms;

  /**
   * The fluent setters store the given lists themselves, so finish filling both lists before the
   * call is executed.
   */
  public PostUserActionConfirmLegalTermsAndNoticesParams legalNotices(List<ConfirmedLegalNotice> legalNotices) {
    this.legalNotices = legalNotices;
    return this;
  }

  public List<ConfirmedLegalNotice> getLegalNotices() {
    return legalNotices;
  }

  public void setLegalNotices(List<ConfirmedLegalNotice> legalNotices) {
    this.legalNotices = legalNotices;
  }

  public PostUserActionConfirmLegalTermsAndNoticesParams legalTerms(List<ConfirmedLegalTerm> legalTerms) {
    this.legalTerms = legalTerms;
    return this;
  }

  public List<ConfirmedLegalTerm> getLegalTerms() {
    return legalTerms;
  }

  public void setLegalTerms(List<ConfirmedLegalTerm> legalTerms) {
    this.legalTerms = legalTerms;
  }
}
