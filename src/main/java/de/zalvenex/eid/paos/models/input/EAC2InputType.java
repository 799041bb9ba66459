/*
 * Carries the second EAC step's data: CV certificates, the ephemeral public key and an optional
 * signature. As in the first-step type, the certificate list is copied on set and read back as an
 * unmodifiable view, so setCvCertificates must run first.
 */
package de.zalvenex.eid.paos.models.input;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;
import de.zalvenex.eid.core.support.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EAC2InputType extends DIDAuthenticate {
  private List<CVCertificate> cvCertificates;
  private EphemeralPublicKey ephemeralPublicKey;
  /**
   * Stays null, not an empty Optional, until setSignature runs.
   */
  private Optional<ByteArray> signature;

  public void setCvCertificates(List<CVCertificate> cvCertificates) {
    this.cvCertificates = new ArrayList<>(cvCertificates);
  }

  public void setSignature(Optional<ByteArray> signature) {
    this.signature = signature;
  }

  public void setEphemeralPublicKey(EphemeralPublicKey ephemeralPublicKey) {
    this.ephemeralPublicKey = ephemeralPublicKey;
  }

  public List<CVCertificate> getCvCertificates() {
    return Collections.unmodifiableList(cvCertificates);
  }

  public EphemeralPublicKey getEphemeralPublicKey() {
    return ephemeralPublicKey;
  }

  public Optional<ByteArray> getSignature() {
    return signature;
  }
}
