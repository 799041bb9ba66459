/*
 * Carries the first EAC step's data: the CV certificate chain, required and optional CHATs,
 * optional authenticated auxiliary data, the parsed certificate description and optional
 * transaction info. It is filled through setters. The certificate list is copied on set and read
 * back as an unmodifiable view, while every other value is stored and returned by reference.
 */
package de.zalvenex.eid.paos.models.input;

import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.ta.AuthenticatedAuxiliaryData;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.asn1.CertificateDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A subclass of {@link DIDAuthenticate} with data related to EAC 1.
 */
public class EAC1InputType extends DIDAuthenticate {
  /**
   * setCvCertificates must run before getCvCertificates; while this field is null,
   * Collections.unmodifiableList throws NullPointerException.
   */
  private List<CVCertificate> cvCertificates;
  /**
   * Each Optional field stays null, not an empty Optional, until its setter runs, so readers must
   * not assume a non-null wrapper.
   */
  private Optional<CertificateHolderAuthorizationTemplate> requiredChat;
  private Optional<CertificateHolderAuthorizationTemplate> optionalChat;
  private Optional<AuthenticatedAuxiliaryData> authenticatedAuxiliaryData;
  /**
   * Holds the decoded description, and its getAsn1Data still gives access to the encoded bytes.
   */
  private CertificateDescription certificateDescription;
  private Optional<String> transactionInfo;

  /**
   * Copies the list, so later changes to the caller's list do not show here; a null argument
   * throws NullPointerException from the ArrayList constructor.
   */
  public void setCvCertificates(List<CVCertificate> cvCertificates) {
    this.cvCertificates = new ArrayList<>(cvCertificates);
  }

  public void setRequiredChat(Optional<CertificateHolderAuthorizationTemplate> requiredChat) {
    this.requiredChat = requiredChat;
  }

  public void setOptionalChat(Optional<CertificateHolderAuthorizationTemplate> optionalChat) {
    this.optionalChat = optionalChat;
  }

  public void setAuthenticatedAuxiliaryData(Optional<AuthenticatedAuxiliaryData> authenticatedAuxiliaryData) {
    this.authenticatedAuxiliaryData = authenticatedAuxiliaryData;
  }

  public void setCertificateDescription(CertificateDescription certificateDescription) {
    this.certificateDescription = certificateDescription;
  }

  public void setTransactionInfo(Optional<String> transactionInfo) {
    this.transactionInfo = transactionInfo;
  }

  /**
   * The view prevents adding or removing certificates, but the CVCertificate elements themselves
   * are shared with callers.
   */
  public List<CVCertificate> getCvCertificates() {
    return Collections.unmodifiableList(cvCertificates);
  }

  public Optional<CertificateHolderAuthorizationTemplate> getRequiredChat() {
    return requiredChat;
  }

  public Optional<CertificateHolderAuthorizationTemplate> getOptionalChat() {
    return optionalChat;
  }

  public Optional<AuthenticatedAuxiliaryData> getAuthenticatedAuxiliaryData() {
    return authenticatedAuxiliaryData;
  }

  public CertificateDescription getCertificateDescription() {
    return certificateDescription;
  }

  public Optional<String> getTransactionInfo() {
    return transactionInfo;
  }
}
