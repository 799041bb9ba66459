/*
 * Completes EAC after EAC1 has run. It builds a certificate chain from the card's new or old CAR
 * down to the terminal certificate, then resumes the Terminal Authentication step saved in the
 * EAC1Context with that chain and the ephemeral key. It then runs Chip Authentication on the
 * secure-messaging card, firing callback state changes after TA and after CA. The CA result
 * supplies EF.CardSecurity, the authentication token and nonce for the EAC2 output builder, plus
 * an optional certificate serial number; the challenge is left empty.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;
import de.zalvenex.eid.card.ca.ChipAuthentication;
import de.zalvenex.eid.card.ca.ChipAuthenticationException;
import de.zalvenex.eid.card.ca.ChipAuthenticationResult;
import de.zalvenex.eid.card.ta.TerminalAuthenticationException;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.authentication.paos.PAOSException;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.output.EAC2OutputTypeBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EAC2Step {

    private static final Logger LOGGER = LoggerFactory.getLogger(EAC2Step.class);

    public EAC2Context processStep(EAC1Step.EAC1Context eac1Context, Iterable<CVCertificate> eac2Certificates,
            ByteArray compressedKeyData, EphemeralPublicKey chipAuthenticationCompatibleEphemeralPublicKey)
            throws PAOSException, CardLostException {
        LOGGER.info("Check CVCertificate list from EAC1Context");
        // The chain is built before any card command, so an invalid chain fails before TA is
        // resumed.
        List<CVCertificate> hatFilteredCertificateChainApplied = getFilteredCertificateChain(eac1Context, eac2Certificates);
        ImmutableEAC2Context.Builder eac2ContextBuilder = ImmutableEAC2Context.builder();
        try {
            LOGGER.info("Continue Terminal Authenticatin");
            // The same ephemeral key is used twice: its bytes form the compressed key for TA here,
            // and the full key object goes to Chip Authentication below.
            eac1Context.getTaStep()
                    .resume(new CompressedEphemeralPublicKey(chipAuthenticationCompatibleEphemeralPublicKey.getBytes()), compressedKeyData,
                            hatFilteredCertificateChainApplied);
            eac1Context.getCallbackHelper()
                    .fireStateChanged(AuthenticationCallback.State.TA_COMPLETED);
            LOGGER.info("Perform Chip Authentication");
            // The builder argument only satisfies the overload's non-null check.
            ChipAuthenticationResult caResult = performChipAuthentication(eac1Context.getCard(eac2ContextBuilder), chipAuthenticationCompatibleEphemeralPublicKey);
            eac1Context.getCallbackHelper()
                    .fireStateChanged(AuthenticationCallback.State.CA_COMPLETED);

            Optional<Integer> maybeCertificateSerialNumber = caResult.getEFCardSecurity()
                    .getCertificateSerialNumber();
            LOGGER.debug("Acquired Certificate Serial Number {}", maybeCertificateSerialNumber.orElse(null));
            eac2ContextBuilder.certificateSerialNumber(maybeCertificateSerialNumber);

            LOGGER.info("Build eac2outputtype");
            eac2ContextBuilder.eac2OutputTypeBuilder(new EAC2OutputTypeBuilder().efCardSecurity(Optional.of(caResult.getEFCardSecurity()))
                    .authenticationToken(Optional.of(caResult.getAuthenticationToken()))
                    .nonce(Optional.of(caResult.getNonce()))
                    .challenge(Optional.empty()));
            return eac2ContextBuilder.build();
        } catch (TerminalAuthenticationException e) {
            throw new PAOSException("Failed to perform Terminal Authentication", e);
        } catch (ChipAuthenticationException e) {
            throw new PAOSException("Failed to perform Chip Authentication", e);
        }
    }

    /**
     * Tries the new CAR first; a failure there is logged and turned into null. The old CAR is
     * tried through orElseGet only when the new-CAR attempt yields no value. If neither yields a
     * chain, the outer Optional is empty and "Certificate chain is invalid" is thrown.
     */
    List<CVCertificate> getFilteredCertificateChain(EAC1Step.EAC1Context eac1Context, Iterable<CVCertificate> certificatesFromEAC2) throws PAOSException {
        List<CVCertificate> certificates = getCVCertificates(eac1Context, certificatesFromEAC2);
        return Optional.ofNullable(eac1Context.getNewCAR()
                        .map(newCAR -> {
                            try {
                                return getTrustedChain(certificates, newCAR);
                            } catch (PAOSException e) {
                                LOGGER.info("Could not build trustedChain for NewCAR");
                            }
                            return null;
                        })
                        .orElseGet(() -> eac1Context.getOldCAR()
                                .map(oldCAR -> {
                                    try {
                                        return getTrustedChain(certificates, oldCAR);
                                    } catch (PAOSException e) {
                                        LOGGER.info("Could not build trustedChain for OldCAR");
                                    }
                                    return null;
                                })
                                .orElse(null)))
                .orElseThrow(() -> new PAOSException("Certificate chain is invalid"));
    }

    /**
     * Starts at the certificate issued under the card's CAR and follows each holder reference
     * (CHR) to the next certificate's issuer (CAR) until a terminal certificate is reached. A loop
     * of certificates that never reaches a terminal certificate makes the chain invalid.
     */
    private List<CVCertificate> getTrustedChain(List<CVCertificate> certificates, ByteArray car) throws PAOSException {
        List<CVCertificate> result = new ArrayList<>();
        CVCertificate currentChainElement =
                findCertificateWithCAR(certificates, car);
        while (true) {
            // Bounds the walk at the candidate list size, so a CHR-to-CAR cycle fails instead of
            // looping. Example: list [DV with CAR=X, CHR=Y; terminal with CAR=Y] and car X: DV is
            // added, nextInChain finds the terminal, the terminal is added, next returns null, and
            // the loop ends with two entries.
            if (result.size() >= certificates.size()) {
                throw new PAOSException("Certificate chain is invalid");
            }
            result.add(currentChainElement);
            currentChainElement =
                    nextInChain(certificates, currentChainElement);
            if (currentChainElement == null) {
                break;
            }
        }
        return result;
    }

    private List<CVCertificate> getCVCertificates(EAC1Step.EAC1Context eac1Context, Iterable<CVCertificate> certificatesFromEAC2) {
        // Candidates are the EAC1 certificates, then the EAC2 certificates whose role is not
        // TERMINAL, so terminal certificates sent with EAC2 are dropped.
        List<CVCertificate> certificates = new ArrayList<>(eac1Context.getCvCertificates());
        for (CVCertificate cert : certificatesFromEAC2) {
            if (cert.getCvCertificateBody()
                    .getCHAT()
                    .getRole() != CertificateHolderAuthorizationTemplate.Role.TERMINAL) {
                certificates.add(cert);
            }
        }
        // The terminal certificate from the EAC1 context is appended last, giving the chain an
        // endpoint.
        certificates.add(eac1Context.getTerminalCertificate());
        return certificates;
    }

    /**
     * Stops the chain at a TERMINAL-role certificate. Otherwise it returns the first candidate
     * whose CAR equals this certificate's CHR, and throws when none matches.
     */
    private CVCertificate nextInChain(Iterable<CVCertificate> allCerts, CVCertificate lastInChain) throws PAOSException {
        if (lastInChain.getCvCertificateBody()
                .getCHAT()
                .getRole() == CertificateHolderAuthorizationTemplate.Role.TERMINAL) {
            return null;
        }
        for (CVCertificate cert : allCerts) {
            if (Arrays.equals(lastInChain.getCvCertificateBody()
                                    .getCHR()
                                    .getBytes(),
                    cert.getCvCertificateBody()
                            .getCAR()
                            .getBytes())) {
                return cert;
            }
        }
        throw new PAOSException("Certificate chain is invalid");
    }

    private CVCertificate findCertificateWithCAR(Iterable<CVCertificate> allCerts, ByteArray car)
            throws PAOSException {
        // Returns the first match in list order, so when several candidates share the CAR, EAC1
        // certificates win over EAC2 ones.
        for (CVCertificate cert : allCerts) {
            if (Arrays.equals(cert.getCvCertificateBody()
                    .getCAR()
                    .getBytes(), car.getBytes())) {
                return cert;
            }
        }
        throw new PAOSException("CAR not found in certificate list");
    }

    /**
     * Package-private so the Chip Authentication call is isolated in one method.
     */
    ChipAuthenticationResult performChipAuthentication(Card card, EphemeralPublicKey chipAuthenticationCompatibleEphemeralPublicKey) throws ChipAuthenticationException, CardLostException {
        return new ChipAuthentication(card, chipAuthenticationCompatibleEphemeralPublicKey).process();
    }

    public interface EAC2Context {
        Optional<Integer> getCertificateSerialNumber();
        EAC2OutputTypeBuilder getEac2OutputTypeBuilder();
    }
}
