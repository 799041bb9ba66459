package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;

/**
 * Builder for select MF APDU.
 *
 */
public final class SelectMasterfileBuilder {

  /**
   * Creates SELECT FILE APDU to select MF.
   *
   * @return built APDU
   */
  public CommandAPDU<Void> build() {
    // Each call builds a new APDU.
    return SelectMasterfileFactory.selectMasterfile();
  }
}
