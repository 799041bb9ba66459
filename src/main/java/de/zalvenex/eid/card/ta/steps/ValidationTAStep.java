/*
 * Runs the local checks that open Terminal Authentication, without sending any command to the
 * card. The card must advertise a valid version 2 TAInfo, and the terminal certificate's key usage
 * must be a supported TA protocol. On success the TAContext and terminal certificate are wrapped
 * in a ValidatedTAContext, which is the input GetChallengeTAStep requires.
 */
package de.zalvenex.eid.card.ta.steps;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.ta.TAContext;
import de.zalvenex.eid.card.ta.TerminalAuthenticationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidationTAStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(ValidationTAStep.class);

    public ValidatedTAContext processStep(TAContext taContext) throws TerminalAuthenticationException {
        LOGGER.info("Check for support of Terminal Authentication version 2, validate TerminalAuthenticationInfo");
        TAInfoValidator taParameterSelector = new TAInfoValidator(taContext.getTAInfos());
        // Only whether some valid entry exists matters here; the selected TAInfo itself is
        // discarded.
        taParameterSelector.firstValid()
                .orElseThrow(() -> new TerminalAuthenticationException(
                        "Card does not support Terminal Authentication version 2"));
        LOGGER.info("Validate TA protocol from terminal certificate");
        CVCertificate terminalCertificate = taContext.getTerminalCertificate();
        validateTAProtocol(terminalCertificate);
        return new ValidatedTAContext(taContext, terminalCertificate);
    }

    private void validateTAProtocol(CVCertificate terminalCertificate) throws TerminalAuthenticationException {
        // The check reads the key usage OID of the certificate body, the same value
        // TransferCertificatesContext later sends as the mechanism reference.
        if (!ObjectIdentifiers.VALID_TA_PROTOCOLS.contains(terminalCertificate.getCvCertificateBody()
                .getPublicKeyData().getUsage())) {
            throw new TerminalAuthenticationException("Unsupported TA Protocol");
        }
    }

    /**
     * Carries the checked terminal certificate to the challenge step, alongside the shared
     * TAContext.
     */
    public static final class ValidatedTAContext extends TAContextHolder {

        private final CVCertificate terminalCertificate;

        private ValidatedTAContext(TAContext taContext, CVCertificate terminalCertificate) {
            super(taContext);
            this.terminalCertificate = terminalCertificate;
        }

        Card card() {
            return getTaContext().getCard();
        }

        CVCertificate getTerminalCertificate() {
            return terminalCertificate;
        }
    }
}
