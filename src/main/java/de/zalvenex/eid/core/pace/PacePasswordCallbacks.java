/*
 * Source of a secret: password() serves the first request, and wrongPassword is called after a
 * rejected attempt with the number of tries left.
 */
package de.zalvenex.eid.core.pace;

import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.passwords.Password;
import de.zalvenex.eid.core.callback.CallbackException;

public interface PacePasswordCallbacks<T extends Password> {
  T password() throws CallbackException, StopException;

  T wrongPassword(PasswordCallback.TriesLeft triesLeft) throws CallbackException, StopException;
}
