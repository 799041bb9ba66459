/*
 * Builds the MSE Set AT command that selects the Chip Authentication mechanism. The mechanism
 * reference and, when present, the parameter identifier are ASN.1-encoded back to back as the
 * command data. The response handler accepts only status word 9000h and then returns null.
 */
package de.zalvenex.eid.card.ca.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.CryptographicMechanismReference;
import de.zalvenex.eid.card.asn1.ParameterId;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class MSESetATFactory {

  private MSESetATFactory() {
  }


  static CommandAPDU<Void> mSESetAT(CryptographicMechanismReference mechanismReferenceOid, Optional<ParameterId> paramId)
      throws IOException {
    // 32 is only the starting buffer size; the stream grows if the encoded objects are longer.
    ByteArrayOutputStream data = new ByteArrayOutputStream(32);
    ASN1OutputStream dataEnc = ASN1OutputStream.create(data);
    // The mechanism reference is always written first. An absent parameter id leaves the data
    // holding just this one object.
    dataEnc.writeObject(mechanismReferenceOid);
    if (paramId.isPresent()) {
      dataEnc.writeObject(paramId.get());
    }

    return new CommandAPDUBuilder<Void>()
        .ins(Instruction.CA_MSE_SET_AT)
        .cla(CLA.PLAIN)
        .data(ImmutableByteArray.of(data.toByteArray()))
        .responseAPDUHandler(apdu -> {
          // 9000h (-28672 as signed short): successful execution
          if (apdu.getSW() != -28672) {
            throw new StatusWordException(apdu.getSW());
          }
          return null;
        })
        .build();
  }

}
