/*
 * Extends the password prompts with two CAN requests, each sent through the blocking
 * CallbackManager call and passed through PasswordUtils.copyAndClear before it is returned. Each
 * call waits until the application feeds the consumer. It throws StopException after a stop,
 * CallbackException on a null answer and IllegalStateException on timeout.
 */
package de.zalvenex.eid.core.callback;

import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.callbacks.PasswordCallbackProvider;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import de.zalvenex.eid.core.api.passwords.Password;
import de.zalvenex.eid.core.passwords.PasswordUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtendedPasswordCallbackHelper<P extends Password> extends PasswordCallbackHelper<P> {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExtendedPasswordCallbackHelper.class);
    /**
     * The helper keeps its own references to the constructor arguments because the base class
     * keeps its fields private.
     */
    private final CallbackManager callbackManager;
    private final PasswordCallbackProvider<ExtendedPasswordCallback<P>> passwordCallbackProvider;

    public ExtendedPasswordCallbackHelper(CallbackManager callbackManager,
            PasswordCallbackProvider<ExtendedPasswordCallback<P>> passwordCallbackProvider) {
        super(callbackManager, passwordCallbackProvider);
        this.callbackManager = callbackManager;
        this.passwordCallbackProvider = passwordCallbackProvider;
    }

    /**
     * Calls onCanWrong, where askForCan calls onCanRequired. In both, the provider's callback is
     * fetched only when the dispatched runnable runs.
     */
    public CardAccessNumber canWrong() throws CallbackException, StopException {
        LOGGER.info("Calling can wrong");
        return PasswordUtils.copyAndClear(
                callbackManager.call(consumer -> () -> passwordCallbackProvider.passwordCallback().onCanWrong(consumer)));
    }

    public CardAccessNumber askForCan() throws CallbackException, StopException {
        LOGGER.info("Calling ask for can");
        return PasswordUtils.copyAndClear(
                callbackManager.call(consumer -> () -> passwordCallbackProvider.passwordCallback().onCanRequired(consumer)));
    }

}
