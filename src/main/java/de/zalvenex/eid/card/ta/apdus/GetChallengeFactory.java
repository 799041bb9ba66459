/*
 * Builds a get-challenge command with the plain class byte and an expected response length of 8.
 * Its handler throws StatusWordException for any status other than 0x9000. On success it wraps the
 * returned data in an immutable byte array, or throws CardProcessingException when the response
 * carries no data.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;

final class GetChallengeFactory {

  private GetChallengeFactory() {
    // only static
  }

  static CommandAPDU<ByteArray> getChallenge() {
    return new CommandAPDUBuilder<ByteArray>()
        .ins(Instruction.GET_CHALLENGE)
        .cla(CLA.PLAIN)
        .le((short) 8)
        .responseAPDUHandler(responseAPDU -> {

          if (responseAPDU.getSW() != (short) 0x9000) {
            throw new StatusWordException(responseAPDU.getSW());
          }

          // The Optional data is unwrapped here, so an empty success response surfaces as "Missing
          // data" rather than as an empty array.
          return ImmutableByteArray.of(responseAPDU.getData()
              .orElseThrow(() -> new CardProcessingException("Missing data")));
        })
        .build();
  }
}
