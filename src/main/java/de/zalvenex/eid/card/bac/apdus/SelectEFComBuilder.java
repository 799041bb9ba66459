package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;

/**
 * Builder for select EF.COM APDU.
 *
 */
public final class SelectEFComBuilder {

  /**
   * Creates SELECT EF APDU to select EF.Com.
   *
   * @return built APDU
   */
  public CommandAPDU<Void> build() {
    // Each call builds a new APDU.
    return SelectEFComFactory.selectEFCom();
  }
}
