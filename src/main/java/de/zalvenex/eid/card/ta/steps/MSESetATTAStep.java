/*
 * Selects the Terminal Authentication parameters on the card with an MSE:Set AT command. The
 * ephemeral public key comes from the caller. The mechanism reference, holder reference and
 * optional auxiliary data come from the certificate transfer context. The returned MSESetATContext
 * keeps only the TAContext, which gives the external authenticate step its card.
 */
package de.zalvenex.eid.card.ta.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.asn1.KeyReference;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;
import de.zalvenex.eid.card.ta.TerminalAuthenticationException;
import de.zalvenex.eid.card.ta.apdus.MseSetATBuilder;
import de.zalvenex.eid.card.ta.steps.TransferCertificatesTAStep.TransferCertificatesContext;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MSESetATTAStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(MSESetATTAStep.class);

    public MSESetATContext processStep(CompressedEphemeralPublicKey ephemeralPublicKey,
            TransferCertificatesContext transferCertificatesContext)
            throws CardLostException, TerminalAuthenticationException {

            try {
            MseSetATBuilder mseSetATBuilder = new MseSetATBuilder()
                    .compressedEphemeralPublicKey(ephemeralPublicKey)
                    .cryptographicMechanismReference(transferCertificatesContext.getTerminalCMR())
                    .publicKeyReference(new KeyReference(transferCertificatesContext.getTerminalCHR()))
                    .auxData(transferCertificatesContext.auxData());
            LOGGER.info("Select TerminalAuthenticationInfo parameters with MSE:Set AT for Terminal Authentication");
            // The command is sent only after all parameters are set on the builder; any failure
            // while building or sending skips the context construction.
            transferCertificatesContext.card().transceive(mseSetATBuilder.build());
            return new MSESetATContext(transferCertificatesContext);
        } catch (
                CardProcessingException | IOException e) {
            throw new TerminalAuthenticationException("Error during msesetat", e);
        }
    }

    /**
     * Only the TAContext is carried forward; the terminal certificate held by the previous context
     * is not kept.
     */
    public static final class MSESetATContext extends TAContextHolder {

        private MSESetATContext(TransferCertificatesContext transferCertificatesContext) {
            super(transferCertificatesContext.getTaContext());
        }

        Card card() {
            return getTaContext().getCard();
        }
    }
}
