/*
 * Sends a chain of CV certificates to the card so it can verify them, then hands the terminal
 * certificate on to the MSE:Set AT step. For each certificate it first selects the verifying key
 * by the certificate's authority reference with MSE:Set DST, then submits the certificate with
 * PSO:Verify Certificate. The returned context takes the terminal certificate from
 * GetChallengeContext. From that certificate it derives the mechanism reference and holder
 * reference that MSESetATTAStep needs.
 */
package de.zalvenex.eid.card.ta.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.CryptographicMechanismReference;
import de.zalvenex.eid.card.asn1.KeyReference;
import de.zalvenex.eid.card.asn1.ta.AuthenticatedAuxiliaryData;
import de.zalvenex.eid.card.ta.TerminalAuthenticationException;
import de.zalvenex.eid.card.ta.apdus.MseSetDSTBuilder;
import de.zalvenex.eid.card.ta.apdus.PsoVerifyCertificateBuilder;
import de.zalvenex.eid.card.ta.steps.GetChallengeTAStep.GetChallengeContext;
import de.zalvenex.eid.core.support.Optional;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransferCertificatesTAStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransferCertificatesTAStep.class);

    public TransferCertificatesContext processStep(Iterable<CVCertificate> certificateChain,
            GetChallengeContext getChallengeContext)
            throws CardLostException, TerminalAuthenticationException {
        try {
            LOGGER.info("Transfer certificates to card to check for validity");
            // Certificates are sent in the iterable's order, and both commands finish for one
            // certificate before the next is sent. An empty chain sends nothing and still returns
            // a context.
            for (CVCertificate certificate : certificateChain) {
                MseSetDSTBuilder mseSetDSTBuilder = new MseSetDSTBuilder()
                        .publicKeyReference(new KeyReference(certificate.getCvCertificateBody().getCAR()));
                // The DST selection must precede the verify command, because it selects the key
                // named by the certificate's CAR for the verification that follows.
                getChallengeContext.card().transceive(mseSetDSTBuilder.build());
                PsoVerifyCertificateBuilder psoVerifyCertificateBuilder = new PsoVerifyCertificateBuilder()
                        .cvCertificate(certificate);
                getChallengeContext.card().transceive(psoVerifyCertificateBuilder.build());
            }
            return new TransferCertificatesContext(getChallengeContext);
        } catch (IOException | CardProcessingException e) {
            throw new TerminalAuthenticationException("Failed to transfer certificates to card", e);
        }
    }

    /**
     * The card and auxiliary data come from the shared TAContext; only the terminal certificate is
     * held here.
     */
    public static final class TransferCertificatesContext extends TAContextHolder {

        private final CVCertificate terminalCertificate;

        private TransferCertificatesContext(GetChallengeContext getChallengeContext) {
            super(getChallengeContext.getTaContext());
            this.terminalCertificate = getChallengeContext.getTerminalCertificate();
        }

        Card card() {
            return getTaContext().getCard();
        }

        /**
         * Empty when the TAContext holds no authenticated auxiliary data; MSE:Set AT receives it
         * either way.
         */
        Optional<AuthenticatedAuxiliaryData> auxData() {
            return getTaContext().getAuthenticatedAuxiliaryData();
        }

        /**
         * The key usage OID of the terminal certificate is reused as the mechanism reference.
         * ValidationTAStep has already required it to be in VALID_TA_PROTOCOLS.
         */
        CryptographicMechanismReference getTerminalCMR() {
            return new CryptographicMechanismReference(terminalCertificate.getCvCertificateBody().getPublicKeyData()
                    .getUsage());
        }

        ByteArray getTerminalCHR() {
            return terminalCertificate.getCvCertificateBody().getCHR();
        }
    }
}
