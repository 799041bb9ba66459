package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.util.encoders.Hex;

/**
 * Factory class used to create SelectEFCom structure
 *
 */
final class SelectEFComFactory {

  private SelectEFComFactory() {
    // prevent instantiation
  }

  /**
   * Creates SelectEF APDU with FID of EF.Com
   *
   * @return Command APDU
   */
  static CommandAPDU<Void> selectEFCom() {
    // Selects the file with identifier 011E.
    return new CommandAPDUBuilder<Void>().ins(Instruction.SELECT_EF).cla(CLA.PLAIN).data(ImmutableByteArray.of(Hex.decode("011E")))
            .responseAPDUHandler(apdu -> {
              switch (apdu.getSW()) {
                case (short) 0x9000:
                  // Fall through
                case (short) 0x6982:
                  return null;
                default:
                  throw new StatusWordException(apdu.getSW());
              }
            }).build();
  }

}
