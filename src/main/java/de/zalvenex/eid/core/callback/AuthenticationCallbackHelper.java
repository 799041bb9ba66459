/*
 * Adds authentication-specific notifications and one blocking request to the card and result
 * notifications inherited from CallbackHelper. The notifications go through
 * CallbackManager.call(Runnable) and return no value. accessRightsRequired uses the consumer-based
 * call and waits for the application to hand back a CHAT.
 */
package de.zalvenex.eid.core.callback;

import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.api.callbacks.CertificateDescription;
import de.zalvenex.eid.core.api.chat.AccessRightsUtil;
import de.zalvenex.eid.core.api.chat.CHAT;
import de.zalvenex.eid.core.api.process.AuthContext;
import de.zalvenex.eid.core.support.Optional;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthenticationCallbackHelper extends CallbackHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthenticationCallbackHelper.class);
    /**
     * Kept here as an AuthContext because the base class stores the context privately and only as
     * a BaseContext.
     */
    private final AuthContext authContext;

    public AuthenticationCallbackHelper(CallbackManager callbackManager, AuthContext authContext) {
        super(callbackManager, authContext);
        this.authContext = authContext;
    }

    public void showCertificateAndAccessRights(final CertificateDescription certificateDescription, final CHAT effectiveChat,
            final Optional<Date> effectiveValidityDate) {
        LOGGER.info("Calling show certificate");
        // The authentication callback is looked up inside the lambda, so it is fetched from
        // authContext when the dispatched runnable runs, not when this method is called.
        getCallbackManager().call(() -> authContext.getAuthenticationCallback()
                .onShowCertificateAndAccessRights(certificateDescription, effectiveChat, effectiveValidityDate));
    }

    /**
     * Blocks until the consumer is fed, the manager stops (StopException) or the wait times out. A
     * null CHAT becomes a CallbackException, and a non-null one is returned as an AccessRightsUtil
     * copy.
     */
    public CHAT accessRightsRequired() throws CallbackException, StopException {
        return AccessRightsUtil
                .copy(getCallbackManager().call(consumer -> () -> authContext.getAuthenticationCallback().onAccessRightsRequired(consumer)));
    }

    public void fireStateChanged(final AuthenticationCallback.State state) {
        LOGGER.info("State changed to {}", state);
        getCallbackManager().call(() -> authContext.getAuthenticationCallback().onStateChanged(state));
    }

    public void fireCertificateSerialNumberDetermined(final Optional<Integer> serialNumber) {
        LOGGER.info("Calling certificateSerialNumberExtracted");
        getCallbackManager().call(() -> authContext.getAuthenticationCallback().onCertificateSerialNumberDetermined(serialNumber));
    }

    public void connectionError() {
        LOGGER.info("Calling connection error");
        // Connection and card-loss outcomes go to the result callback, not to the authentication
        // callback.
        getCallbackManager().call(() -> authContext.resultCallback().onConnectionError());
    }

    public void cardUnrecoverablyLost() {
        LOGGER.info("Calling onCardUnrecoverablyLost");
        getCallbackManager().call(() -> authContext.resultCallback().onCardUnrecoverablyLost());
    }

}
