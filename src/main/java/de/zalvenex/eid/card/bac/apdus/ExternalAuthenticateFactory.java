/*
 * Creates the EXTERNAL AUTHENTICATE command APDU with a response handler that turns the card's
 * status word into either an ExternalAuthenticateResult or an exception.
 */
package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.pace.SecretState;
import de.zalvenex.eid.card.pace.apdus.InvalidSecretException;
import org.bouncycastle.util.Arrays;

final class ExternalAuthenticateFactory {

  private ExternalAuthenticateFactory() {
  }

  static CommandAPDU<ExternalAuthenticateResult> externalAuthenticate(ByteArray data) {
    // Plain class byte, the given data as body, and an expected response length of 40 bytes,
    // matching the 32 + 8 split below.
    return new CommandAPDUBuilder<ExternalAuthenticateResult>().ins(Instruction.EXTERNAL_AUTHENTICATE).cla(CLA.PLAIN).data(data).le((short)40)
            .responseAPDUHandler(response -> {
              switch (response.getSW()) {
                // This status word is reported as a wrong secret rather than as a generic status
                // error.
                case (short) 0x6300:
                  throw new InvalidSecretException(SecretState.WRONG);
                case (short) 0x9000:
                  // A success status without a response body is still treated as a failure.
                  final byte[] apduData = response.getData()
                          .orElseThrow(() -> new CardProcessingException("Missing data"));

                  // The first 32 bytes become eICC and the next 8 become mICC; any bytes past 40
                  // are ignored.
                  return ImmutableExternalAuthenticateResult.builder()
                          .eICC(ImmutableByteArray.of(Arrays.copyOfRange(apduData, 0, 32)))
                          .mICC(ImmutableByteArray.of(Arrays.copyOfRange(apduData, 32, 32 + 8)))
                          .build();
                // Any other status word is raised as a StatusWordException carrying that code.
                default:
                  throw new StatusWordException(response.getSW());
              }
            }).build();
  }
}
