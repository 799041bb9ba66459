/*
 * Adapts two callbacks to PacePasswordCallbacks. password() delegates to the supplier, and
 * wrongPassword forwards the tries-left value to the function unchanged.
 */
package de.zalvenex.eid.core.pace;

import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.passwords.Password;
import de.zalvenex.eid.core.callback.CallbackException;

public class PacePasswordSupplier<P extends Password> implements PacePasswordCallbacks<P> {

  private final ResultCallbackSupplier<P> passwordSupplier;
  private final ResultCallbackFunction<P> wrongPasswordSupplier;

  public PacePasswordSupplier(ResultCallbackSupplier<P> passwordSupplier,
      ResultCallbackFunction<P> wrongPasswordSupplier) {
    this.passwordSupplier = passwordSupplier;
    this.wrongPasswordSupplier = wrongPasswordSupplier;
  }

  @Override
  public P password() throws CallbackException, StopException {
    return passwordSupplier.get();
  }

  @Override
  public P wrongPassword(PasswordCallback.TriesLeft triesLeft) throws CallbackException, StopException {
    return wrongPasswordSupplier.apply(triesLeft);
  }

  /**
   * Both nested interfaces declare CallbackException and StopException, so lambdas passed in may
   * throw these checked exceptions directly.
   */
  public interface ResultCallbackFunction<P> {
    P apply(PasswordCallback.TriesLeft triesLeft) throws CallbackException, StopException;
  }

  public interface ResultCallbackSupplier<P> {
    P get() throws CallbackException, StopException;
  }
}
