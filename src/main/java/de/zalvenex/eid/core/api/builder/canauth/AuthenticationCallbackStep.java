package de.zalvenex.eid.core.api.builder.canauth;

import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;

/**
 * Builder step that sets the authenticationCallback and leads to the next step
 */
public interface AuthenticationCallbackStep {
  /**
   * Follows the TC token URL step; the card provider is set next.
   */
  CardProviderStep authenticationCallback(AuthenticationCallback authenticationCallback);
}
