/*
 * Sends a signature to the card in an External Authenticate command. It reaches the card through
 * the context returned by MSESetATTAStep, so the MSE:Set AT step has to run before this one.
 */
package de.zalvenex.eid.card.ta.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.ta.TerminalAuthenticationException;
import de.zalvenex.eid.card.ta.apdus.ExternalAuthenticateBuilder;
import de.zalvenex.eid.card.ta.steps.MSESetATTAStep.MSESetATContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExternalAuthenticateTAStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalAuthenticateTAStep.class);

    public void processStep(ByteArray signatureBytes, MSESetATContext msesetATContext)
            throws CardLostException, TerminalAuthenticationException {
        try {
            LOGGER.info("Perform external authenticate");
            CommandAPDU<Void> externalAuthenticate = new ExternalAuthenticateBuilder()
                    .signatureBytes(signatureBytes)
                    .build();
            // The command is typed Void, so no response data is used. A card rejection arrives as
            // CardProcessingException and is rewrapped below. CardLostException is not caught and
            // goes straight to the caller.
            msesetATContext.card().transceive(externalAuthenticate);
        } catch (CardProcessingException e) {
            throw new TerminalAuthenticationException("Failed external authenticate", e);

        }
    }
}
