/*
 * Generic context for changing a ChangeablePassword P: a BaseContext with a plain ResultCallback,
 * a provider of extended password callbacks typed to P, and a NewPinCallback.
 */
package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.callbacks.NewPinCallback;
import de.zalvenex.eid.core.api.callbacks.PasswordCallbackProvider;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.passwords.ChangeablePassword;

public interface ChangePasswordContext<P extends ChangeablePassword>
        extends BaseContext<ResultCallback>, PasswordCallbackProvider<ExtendedPasswordCallback<P>> {
    NewPinCallback newPinCallback();
}
