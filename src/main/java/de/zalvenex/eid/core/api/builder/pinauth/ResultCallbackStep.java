package de.zalvenex.eid.core.api.builder.pinauth;

import de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback;

/**
 * Builder step that sets the authenticationResultCallback and leads to the next step
 */
public interface ResultCallbackStep {
  /**
   * Follows the card status callback; the PIN password callback comes last.
   */
  PasswordCallbackStep resultCallback(AuthenticationResultCallback authenticationResultCallback);
}
