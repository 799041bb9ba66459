/*
 * Builds an external-authenticate command with the plain class byte and extended length enabled,
 * carrying the given signature bytes as data. Its handler returns null for status 0x9000 and
 * throws StatusWordException with any other status word.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;

final class ExternalAuthenticateFactory {

  private ExternalAuthenticateFactory() {
    // only static
  }

  static CommandAPDU<Void> externalAuthenticate(ByteArray signatureBytes) {
    return new CommandAPDUBuilder<Void>()
        .ins(Instruction.EXTERNAL_AUTHENTICATE)
        .cla(CLA.PLAIN)
        .extendedLength()
        .data(signatureBytes)
        .responseAPDUHandler(responseAPDU -> {
          // The cast turns 0x9000 into the signed short value -28672, which is what this
          // comparison matches.
          if (responseAPDU.getSW() != (short) 0x9000) {
            throw new StatusWordException(responseAPDU.getSW());
          }
          return null;
        })

        .build();
  }
}
