package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;

/**
 * Factory class used to create SelectMF structure.
 *
 */
final class SelectMasterfileFactory {

  private SelectMasterfileFactory() {
    // prevent instantiation
  }

  /**
   * Creates SelectMF APDU
   *
   * @return Command APDU
   */
  static CommandAPDU<Void> selectMasterfile() {
    // The command is sent without a data field.
    return new CommandAPDUBuilder<Void>().ins(Instruction.SELECT_MASTERFILE).cla(CLA.PLAIN).responseAPDUHandler(apdu -> {
      switch (apdu.getSW()) {
        case (short) 0x9000:
          // Fall through
        case (short) 0x6A86:
          return null;
        default:
          throw new StatusWordException(apdu.getSW());
      }
    }).build();
  }

}
