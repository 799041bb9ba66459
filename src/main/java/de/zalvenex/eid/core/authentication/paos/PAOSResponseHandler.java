/*
 * Decides the final PAOSResult from the server's StartPAOSResponse, the client-side result so far
 * and whether the transmit step completed. On success it fires PAOS_COMPLETED through the
 * context's callback helper before returning OK.
 */
package de.zalvenex.eid.core.authentication.paos;

import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.authentication.paos.steps.PAOSContext;
import de.zalvenex.eid.paos.models.Result;
import de.zalvenex.eid.paos.models.input.StartPAOSResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PAOSResponseHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(PAOSResponseHandler.class);
    private final PAOSContext paosContext;

    PAOSResponseHandler(PAOSContext paosContext) {
        this.paosContext = paosContext;
    }

    PAOSResult handle(PAOSResult clientResult, boolean transmitted, StartPAOSResponse response) {
        Result result = response.getResult();

        // Success needs both a completed transmit and the ok result-major URI; the URI is compared
        // ignoring case.
        if (transmitted && result.getResultMajor().equalsIgnoreCase("http://www.bsi.bund.de/ecard/api/1.1/resultmajor#ok")) {
            paosContext.getCallbackHelper().fireStateChanged(AuthenticationCallback.State.PAOS_COMPLETED);
            return PAOSResult.OK;
        } else if (transmitted || clientResult == null) {
            LOGGER.error("Received error from eid server {} with message {}", result.getResultMinor(), result.getResultMessage());
            return PAOSResult.SERVER_ERROR;
        } else { // Received error from client
            LOGGER.error("Error with response from eid server: {} with message {}", result.getResultMinor(), result.getResultMessage());
            return clientResult;
        }
    }

}
