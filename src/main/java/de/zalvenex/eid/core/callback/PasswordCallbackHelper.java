/*
 * Requests a password of type P through the provider's PasswordCallback and returns the answer
 * after PasswordUtils.copyAndClear. Both methods block in CallbackManager until the consumer is
 * fed, the manager stops or the wait times out.
 */
package de.zalvenex.eid.core.callback;

import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.callbacks.PasswordCallbackProvider;
import de.zalvenex.eid.core.api.passwords.Password;
import de.zalvenex.eid.core.passwords.PasswordUtils;
import de.zalvenex.eid.core.support.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswordCallbackHelper<P extends Password> {

    private static final Logger LOGGER = LoggerFactory.getLogger(PasswordCallbackHelper.class);
    private final CallbackManager callbackManager;
    private final PasswordCallbackProvider<? extends PasswordCallback<P>> passwordCallbackProvider;

    public PasswordCallbackHelper(CallbackManager callbackManager,
            PasswordCallbackProvider<? extends PasswordCallback<P>> passwordCallbackProvider) {
        this.callbackManager = callbackManager;
        this.passwordCallbackProvider = passwordCallbackProvider;
    }

    public P passwordWrong(final PasswordCallback.TriesLeft triesLeft) throws CallbackException, StopException {
        LOGGER.info("Calling password wrong");
        // The explicit Consumer<P> parameter type fixes the manager's type variable to P, and
        // triesLeft is passed to the callback unchanged.
        return PasswordUtils.copyAndClear(
                callbackManager.call((Consumer<P> consumer) -> () -> passwordCallbackProvider.passwordCallback().onWrongPassword(triesLeft, consumer)));
    }

    /**
     * Follows the same flow as passwordWrong, but through onPasswordRequired, which receives no
     * tries-left count.
     */
    public P askForPassword() throws CallbackException, StopException {
        LOGGER.info("Calling password required");
        return PasswordUtils.copyAndClear(
                callbackManager.call((Consumer<P> consumer) -> () -> passwordCallbackProvider.passwordCallback().onPasswordRequired(consumer)));
    }

}
