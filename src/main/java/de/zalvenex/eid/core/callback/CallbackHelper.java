/*
 * Sends card-status and final-result notifications for any process context through a shared
 * CallbackManager. Each method logs, then hands a Runnable to CallbackManager.call(Runnable), so
 * none of them waits for an answer value. Subclasses in this package reach the same manager
 * through getCallbackManager.
 */
package de.zalvenex.eid.core.callback;

import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.process.BaseContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallbackHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(CallbackHelper.class);
    private final CallbackManager callbackManager;
    private final BaseContext<? extends ResultCallback> context;

    public CallbackHelper(CallbackManager callbackManager, BaseContext<? extends ResultCallback> context) {
        this.callbackManager = callbackManager;
        this.context = context;
    }

    public void cardBlocked() {
        LOGGER.info("Calling card blocke");
        // The method reference evaluates context.cardStatusCallback() right here, in the caller's
        // thread. A null status callback therefore fails at once with NullPointerException, and a
        // later change of callback is not seen.
        callbackManager.call(context.cardStatusCallback()::onCardBlocked);
    }

    public void cardDeactivated() {
        LOGGER.info("Calling card deactivated");
        callbackManager.call(context.cardStatusCallback()::onCardDeactivated);
    }

    public void callDone() {
        LOGGER.info("Calling done");
        // The lambda form defers context.resultCallback() until the dispatched runnable executes.
        callbackManager.call(() -> context.resultCallback().onSuccess());
    }

    public void callWaitingForCard() {
        LOGGER.info("Calling waiting for card");
        callbackManager.call(context.cardStatusCallback()::onWaitingForCard);
    }

    public void callCardFound() {
        LOGGER.info("Calling card found");
        callbackManager.call(context.cardStatusCallback()::onCardFound);
    }

    public void callWrongCard() {
        LOGGER.info("Calling wrong card");
        callbackManager.call(context.cardStatusCallback()::onWrongCard);
    }

    public void callCardLost() {
        LOGGER.info("Calling card lost");
        callbackManager.call(context.cardStatusCallback()::onCardLost);
    }

    public void callError() {
        LOGGER.info("Calling error");
        callbackManager.call(() -> context.resultCallback().onError());
    }

    public void callStopped() {
        LOGGER.info("Calling stopped");
        callbackManager.call(() -> context.resultCallback().onStopped());
    }

    public void callExtendedLengthNotSupported() {
        LOGGER.info("Calling EL not supported");
        callbackManager.call(() -> context.resultCallback().onELNotSupported());
    }

    CallbackManager getCallbackManager() {
        return callbackManager;
    }

}
