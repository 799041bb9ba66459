/*
 * Builds an MSE:Set DST command whose data is the ASN.1 encoding of the given key reference, sent
 * with the plain class byte. The handler returns null on status 0x9000 and throws
 * StatusWordException with any other status word.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.KeyReference;

import java.io.IOException;

final class MSESetDSTFactory {

  private MSESetDSTFactory() {
    // only static
  }

  static CommandAPDU<Void> mseSetDST(KeyReference publicKeyReference) throws IOException {
    return new CommandAPDUBuilder<Void>()
        .ins(Instruction.MSE_SET_DST)
        .cla(CLA.PLAIN)
        .data(ImmutableByteArray.of(publicKeyReference.toASN1Primitive().getEncoded()))
        .responseAPDUHandler(responseAPDU -> {
          if (responseAPDU.getSW() != (short) 0x9000) {
            throw new StatusWordException(responseAPDU.getSW());
          }
          return null;
        })
        .build();
  }
}
