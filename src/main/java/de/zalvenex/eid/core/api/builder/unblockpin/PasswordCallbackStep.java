package de.zalvenex.eid.core.api.builder.unblockpin;

import de.zalvenex.eid.core.api.builder.BuildStep;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.passwords.PinUnblockingKey;

/**
 * Builder step that sets the passwordCallback and leads to the next step
 */
public interface PasswordCallbackStep {
  /**
   * Last step: a callback for the PIN unblocking key, then only build remains.
   */
  BuildStep passwordCallback(PasswordCallback<PinUnblockingKey> passwordCallback);
}
