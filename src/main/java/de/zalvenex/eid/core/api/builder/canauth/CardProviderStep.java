package de.zalvenex.eid.core.api.builder.canauth;

import de.zalvenex.eid.card.api.CardProvider;

/**
 * Builder step that sets the cardProvider and leads to the next step
 */
public interface CardProviderStep {
  /**
   * Follows the authentication callback; the callback dispatcher is set next.
   */
  CallbackDispatcherStep cardProvider(CardProvider cardProvider);
}
