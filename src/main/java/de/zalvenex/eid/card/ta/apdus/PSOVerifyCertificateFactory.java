/*
 * Builds a PSO Verify Certificate command with the plain class byte and extended length enabled.
 * Its data is the byte array that ASN1Utils extracts from the certificate's tagged ASN.1 form. The
 * handler returns null on status 0x9000 and throws StatusWordException with any other status word.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.ASN1Utils;
import de.zalvenex.eid.card.asn1.CVCertificate;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.io.IOException;

final class PSOVerifyCertificateFactory {

  private PSOVerifyCertificateFactory() {
    // only static
  }

  static CommandAPDU<Void> psoVerifyCertificate(CVCertificate cvCertificate) throws IOException {
    return new CommandAPDUBuilder<Void>()
        .cla(CLA.PLAIN)
        .ins(Instruction.PSO_VERIFY_CERTIFICATE)
        .extendedLength()
        .data(ASN1Utils.extractByteArrayFromTaggedSequence((ASN1TaggedObject) cvCertificate.toASN1Primitive()))
        .responseAPDUHandler(responseAPDU -> {
          if (responseAPDU.getSW() != (short) 0x9000) {
            throw new StatusWordException(responseAPDU.getSW());
          }

          return null;
        })
        .build();
  }
}
