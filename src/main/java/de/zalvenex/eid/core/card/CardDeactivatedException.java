package de.zalvenex.eid.core.card;

import de.zalvenex.eid.card.api.CardLostException;

/**
 * Indicates that this card is deactivated.
 */
public class CardDeactivatedException extends CardLostException {

  /**
   * Caught before the generic CardLostException branch in CardLostLooper, so a deactivated card
   * waits for removal.
   */
  private static final long serialVersionUID = 4965075344947546136L;
}
