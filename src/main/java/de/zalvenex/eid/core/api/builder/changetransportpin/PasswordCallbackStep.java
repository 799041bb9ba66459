package de.zalvenex.eid.core.api.builder.changetransportpin;

import de.zalvenex.eid.core.api.builder.BuildStep;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.passwords.TransportPIN;

/**
 * Builder step that sets the passwordCallback and leads to the next step
 */
public interface PasswordCallbackStep {
  /**
   * Last step: an extended callback for the transport PIN, then only build remains.
   */
  BuildStep passwordCallback(ExtendedPasswordCallback<TransportPIN> passwordCallback);
}
