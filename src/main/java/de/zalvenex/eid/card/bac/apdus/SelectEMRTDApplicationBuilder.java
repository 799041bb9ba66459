package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;

/**
 * Builder for Select eMRTD app APDU.
 *
 */
public final class SelectEMRTDApplicationBuilder {

  /**
   * Creates SELECT APP APDU to select eMRTD application.
   *
   * @return built APDU
   */
  public CommandAPDU<Void> build() {
    // Each call builds a new APDU for the application selection.
    return SelectEMRTDApplicationFactory.selectEMRTDApplication();
  }
}
