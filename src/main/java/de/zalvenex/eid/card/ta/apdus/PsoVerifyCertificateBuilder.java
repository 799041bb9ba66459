/*
 * Strict builder for the PSO Verify Certificate command with one required certificate attribute.
 * The certificate can be set only once and is tracked by a bit in initBits. build checks that the
 * bit has been cleared and delegates to the package factory, which may throw IOException while
 * extracting the certificate bytes.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.CVCertificate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"all"})
public final class PsoVerifyCertificateBuilder {
  private static final long INIT_BIT_CV_CERTIFICATE = 0x1L;
  // A set bit means the certificate is still missing; the setter clears it.
  private long initBits = 0x1L;

  private CVCertificate cvCertificate;

  /**
   * CV Certificate
   */
  public final PsoVerifyCertificateBuilder cvCertificate(CVCertificate cvCertificate) {
    checkNotIsSet(cvCertificateIsSet(), "cvCertificate");
    // requireNonNull throws before the bit is cleared, so a null certificate leaves the builder
    // still expecting one.
    this.cvCertificate = Objects.requireNonNull(cvCertificate, "cvCertificate");
    initBits &= ~INIT_BIT_CV_CERTIFICATE;
    return this;
  }

  public CommandAPDU<Void> build() throws IOException {
    // For example, a build without cvCertificate finds initBits at 0x1 and throws an
    // IllegalStateException listing [cvCertificate].
    checkRequiredAttributes();
    return PSOVerifyCertificateFactory.psoVerifyCertificate(cvCertificate);
  }

  private boolean cvCertificateIsSet() {
    return (initBits & INIT_BIT_CV_CERTIFICATE) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    // Reached when the setter is called twice; the first certificate stays in place.
    if (isSet) throw new IllegalStateException("Builder of psoVerifyCertificate is strict, attribute is already set: " +name);
  }

  private void checkRequiredAttributes() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if (!cvCertificateIsSet()) attributes.add("cvCertificate");
    return "Cannot build psoVerifyCertificate, some of required attributes are not set " + attributes;
  }
}
