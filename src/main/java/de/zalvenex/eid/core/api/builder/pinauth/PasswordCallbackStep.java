package de.zalvenex.eid.core.api.builder.pinauth;

import de.zalvenex.eid.core.api.builder.BuildStep;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;

/**
 * Builder step that sets the passwordCallback and leads to the next step
 */
public interface PasswordCallbackStep {
  /**
   * Last step: an extended callback for the PIN, then only build remains.
   */
  BuildStep passwordCallback(ExtendedPasswordCallback<PersonalIdentificationNumber> passwordCallback);
}
