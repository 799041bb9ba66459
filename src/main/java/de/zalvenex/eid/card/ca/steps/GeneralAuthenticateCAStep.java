/*
 * Last step of chip authentication, run on the context of the MSE:Set AT step. It sends GENERAL
 * AUTHENTICATE with the ephemeral public key and stores the returned nonce and authentication
 * token in the shared result builder. result() then builds the ChipAuthenticationResult from
 * everything earlier steps put into that builder.
 */
package de.zalvenex.eid.card.ca.steps;

import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.asn1.ca.AuthenticationToken;
import de.zalvenex.eid.card.asn1.ca.Nonce;
import de.zalvenex.eid.card.ca.ChipAuthenticationException;
import de.zalvenex.eid.card.ca.ChipAuthenticationResult;
import de.zalvenex.eid.card.ca.apdus.GeneralAuthenticateBuilder;
import de.zalvenex.eid.card.ca.apdus.GeneralAuthenticationResult;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GeneralAuthenticateCAStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(GeneralAuthenticateCAStep.class);

    public GeneralAuthenticateCAContext processStep(MSESetATCAStep.MSESetATCAContext context)
            throws ChipAuthenticationException, CardLostException {

        GeneralAuthenticateCAContext generalAuthenticateCAContext = new GeneralAuthenticateCAContext(context);
        try {
            LOGGER.info("Transceive Authentication Token");
            GeneralAuthenticationResult result = context.getCard().transceive(new GeneralAuthenticateBuilder()
                    .ephemeralPublicKey(context.getEphemeralPublicKey()).build());

            generalAuthenticateCAContext.nonce(result.getNonce());
            generalAuthenticateCAContext.authenticationToken(result.getAuthenticationToken());
            return generalAuthenticateCAContext;
        } catch (CardProcessingException | IOException e) {
            throw new ChipAuthenticationException("Error during General Authenticate", e);
        }
    }

    public static final class GeneralAuthenticateCAContext extends ChipAuthenticationContextHolder {

        private GeneralAuthenticateCAContext(MSESetATCAStep.MSESetATCAContext context) {
            super(context.getChipAuthenticationContext());
        }

        /**
         * Builds from the shared builder, so it includes the EFCardSecurity stored by the read
         * step as well as the nonce and token set here.
         */
        public ChipAuthenticationResult result() {
            return getChipAuthenticationContext().getBuilder().build();
        }

        private void authenticationToken(AuthenticationToken authenticationToken) {
            getChipAuthenticationContext().getBuilder().authenticationToken(authenticationToken);
        }

        private void nonce(Nonce nonce) {
            getChipAuthenticationContext().getBuilder().nonce(nonce);
        }
    }

}
