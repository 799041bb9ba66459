/*
 * Combines a base context typed on ResultCallback with a provider of PinUnblockingKey password
 * callbacks, and adds access to an UnblockCallback.
 */
package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.callbacks.PasswordCallbackProvider;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.callbacks.UnblockCallback;
import de.zalvenex.eid.core.api.passwords.PinUnblockingKey;

@SuppressWarnings("all")
public interface UnblockPinContext
  extends BaseContext< ResultCallback>,
  PasswordCallbackProvider<PasswordCallback<PinUnblockingKey>> {
  UnblockCallback unblockCallback();
}
