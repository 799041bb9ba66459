/*
 * Asks the card for a challenge and bundles it with the validated Terminal Authentication state.
 * The step takes the context produced by ValidationTAStep and returns a GetChallengeContext. That
 * context carries the same TAContext, the terminal certificate and the challenge bytes on to the
 * certificate transfer step.
 */
package de.zalvenex.eid.card.ta.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.ta.TerminalAuthenticationException;
import de.zalvenex.eid.card.ta.apdus.GetChallengeBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetChallengeTAStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(GetChallengeTAStep.class);

    public GetChallengeContext processStep(ValidationTAStep.ValidatedTAContext validatedTAContext)
            throws CardLostException, TerminalAuthenticationException {
        try {
            LOGGER.info("Retrieve challenge from card");
            GetChallengeBuilder getChallengeCommand = new GetChallengeBuilder();
            // The card's response data is used as the challenge exactly as returned; its length is
            // not checked here.
            ByteArray challenge = validatedTAContext.card().transceive(getChallengeCommand.build());
            return new GetChallengeContext(validatedTAContext, challenge);
        } catch (CardProcessingException e) {
            throw new TerminalAuthenticationException("Failed to retrieve challenge", e);
        }
    }


    /**
     * An immutable hand-off object. The card and certificate accessors are package-private, so
     * only the steps in this package read them, while the challenge is public.
     */
    public static final class GetChallengeContext extends TAContextHolder {

        private final ByteArray challenge;
        private final CVCertificate terminalCertificate;

        private GetChallengeContext(ValidationTAStep.ValidatedTAContext context, ByteArray challenge) {
            super(context.getTaContext());
            this.terminalCertificate = context.getTerminalCertificate();
            this.challenge = challenge;
        }

        Card card() {
            return getTaContext().getCard();
        }

        public ByteArray getChallenge() {
            return challenge;
        }

        CVCertificate getTerminalCertificate() {
            return terminalCertificate;
        }
    }

}
