/*
 * Second step of chip authentication. It picks the first valid CAInfo read from EFCardSecurity and
 * selects it on the card with MSE:Set AT. If no CAInfo is valid, it throws before any command is
 * sent. Its context passes the card and ephemeral key on to GeneralAuthenticateCAStep.
 */
package de.zalvenex.eid.card.ca.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.ca.CAInfo;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;
import de.zalvenex.eid.card.ca.ChipAuthenticationException;
import de.zalvenex.eid.card.ca.apdus.MSESetATBuilder;
import de.zalvenex.eid.core.support.Optional;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MSESetATCAStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(MSESetATCAStep.class);

    public MSESetATCAContext processStep(ReadCardSecurityCAStep.ReadCardSecurityCAContext context)
            throws ChipAuthenticationException, CardLostException {
        MSESetATCAContext mseSetATCAContext = new MSESetATCAContext(context);
        LOGGER.info("Validating CAInfo");
        List<CAInfo> caInfos = context.getCaInfos();
        // The validator filters the list; entries that fail its version or OID check are skipped.
        CAInfo securityInfo = new CAInfoValidator(caInfos).firstValid().orElseThrow(
                () -> new ChipAuthenticationException("No valid CAInfo in EFCardSecurity"));
        try {
            LOGGER.info("Select CAInfo parameters with MSE:Set AT for Chip Authentication");
            // The command returns nothing. Only failures matter here, and they come back as
            // exceptions.
            context.getCard().transceive(buildMSESetAT(caInfos, securityInfo));
            return mseSetATCAContext;
        } catch (CardProcessingException | IOException e) {
            throw new ChipAuthenticationException("Error during CAInfo selection", e);
        }
    }

    private CommandAPDU<Void> buildMSESetAT(Collection<CAInfo> caInfos, CAInfo securityInfo) throws IOException {
        MSESetATBuilder mSESetATBuilder = new MSESetATBuilder()
                .cryptographicMechanismReference(securityInfo.getCryptographicMechanismReference());
        // The size counts all CAInfos, valid or not. With one entry no key ID is sent; with three
        // entries the chosen entry's key ID is sent, so the card can tell which one is meant.
        if (caInfos.size() > 1) {
            mSESetATBuilder.caParameterId(securityInfo.getKeyId());
        } else {
            mSESetATBuilder.caParameterId(Optional.empty());
        }
        return mSESetATBuilder.build();
    }

    public static final class MSESetATCAContext extends ChipAuthenticationContextHolder {

        private MSESetATCAContext(ReadCardSecurityCAStep.ReadCardSecurityCAContext context) {
            super(context.getChipAuthenticationContext());
        }

        EphemeralPublicKey getEphemeralPublicKey() {
            return getChipAuthenticationContext().getEphemeralPublicKey();
        }

        Card getCard() {
            return getChipAuthenticationContext().getCard();
        }

    }
}
