package de.zalvenex.eid.core.card;

import de.zalvenex.eid.card.api.CardLostException;

/**
 * Indicates that this card is blocked.
 */
public class CardBlockedException extends CardLostException {

  /**
   * Caught before the generic CardLostException branch in CardLostLooper, so a blocked card waits
   * for removal.
   */
  private static final long serialVersionUID = -6290319274488584570L;
}
