/*
 * Builds plain-class RESET RETRY COUNTER command APDUs for the PIN: unblocking sends no data, and
 * changing sends the new secret's bytes as the command data. Both commands share one response
 * handler, which accepts only status word 0x9000 and otherwise throws a StatusWordException
 * carrying the returned word.
 */
package de.zalvenex.eid.card.pwd;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.card.pace.Secret;
import de.zalvenex.eid.core.support.Optional;

final class ResetRetryCounterFactory {

  static CommandAPDU<Void> unblockPin() {
    return createApdu(Instruction.RESET_RETRY_COUNTER_UNBLOCK_PIN, Optional.empty());
  }

  static CommandAPDU<Void> changePin(Secret secret) {
    // A null secret gives an empty Optional, so the command is then sent without data, like the
    // unblock command.
    return createApdu(Instruction.RESET_RETRY_COUNTER_CHANGE_PIN, Optional.ofNullable(secret));
  }

  private ResetRetryCounterFactory() {
  }

  private static CommandAPDU<Void> createApdu(Instruction instruction, Optional<Secret> newSecret) {
    var apduBuilder = new CommandAPDUBuilder<Void>().ins(instruction).cla(CLA.PLAIN);
    newSecret.ifPresent(pin -> apduBuilder.data(ImmutableByteArray.of(pin.getBytes())));
    // Both commands use the same handler, so changePin also succeeds only on 0x9000.
    return apduBuilder.responseAPDUHandler(ResetRetryCounterFactory::unblockPinResponseHandler).build();
  }

  private static Void unblockPinResponseHandler(ResponseAPDU responseAPDU) throws StatusWordException {
    // status word 0x9000 as a signed short
    if (responseAPDU.getSW() != (short) 0x9000) {
      throw new StatusWordException(responseAPDU.getSW());
    }
    return null;
  }
}
