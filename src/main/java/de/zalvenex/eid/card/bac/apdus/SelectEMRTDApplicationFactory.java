package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import org.bouncycastle.util.encoders.Hex;

/**
 * Factory class used to create SelectApp structure for the eMRTD application.
 *
 */
final class SelectEMRTDApplicationFactory {

  private SelectEMRTDApplicationFactory() {
    // prevent instantiation
  }

  /**
   * Creates SelectApp APDU with AID of eMRTD application
   *
   * @return Command APDU
   */
  static CommandAPDU<Void> selectEMRTDApplication() {
    // Selects the application by the AID bytes given here.
    return new CommandAPDUBuilder<Void>().ins(Instruction.SELECT_DF).cla(CLA.PLAIN).data(ImmutableByteArray.of(Hex.decode("A0000002471001")))
            .responseAPDUHandler(apdu -> {
              final short sw = apdu.getSW();
              // Only 0x9000 counts as success; every other status word is raised as an exception.
              if (sw != (short) 0x9000) {
                throw new StatusWordException(sw);
              }
              return null;
            }).build();
  }
}
