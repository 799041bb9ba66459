/*
 * Runs the checks on the EAC1 input that have to pass before the user is shown what the service
 * wants. The SHA-256 hash of the certificate description must match the single extension in the
 * terminal certificate that carries it. Every e-service TLS certificate hash must be listed in
 * that description, and the description's subject URL must share an origin with the TC token URL.
 * After that, CAN mode is checked, required and optional access rights are combined into a CHAT,
 * and the description and rights go to the user callback. The collected certificate hashes,
 * subject URL and digest are published to the context's additional-EAC-info consumer from a
 * finally block.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.Extensions;
import de.zalvenex.eid.card.asn1.ta.AuthenticatedAuxiliaryData;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.CertificateDescriptionImpl;
import de.zalvenex.eid.core.api.chat.AccessRights;
import de.zalvenex.eid.core.api.chat.CHAT;
import de.zalvenex.eid.core.api.chat.CHATImpl;
import de.zalvenex.eid.core.authentication.ImmutableAdditionalEACInfo;
import de.zalvenex.eid.core.authentication.paos.PAOSException;
import de.zalvenex.eid.core.authentication.paos.PAOSUtils;
import de.zalvenex.eid.core.http.URLUtils;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.asn1.CertificateDescription;
import de.zalvenex.eid.paos.models.input.EAC1InputType;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.util.DigestFactory;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdditionalEACCheckStep {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdditionalEACCheckStep.class);

    /**
     * Object identifier of the terminal-certificate extension whose octet string must equal the
     * certificate description hash; findCertDescHashExtension matches extensions against it.
     */
    private static final ASN1ObjectIdentifier CERT_DESC_EXTENSION_OID = new ASN1ObjectIdentifier("0.4.0.127.0.7.3.1.3.1");

    public AdditionalEACCheckContext processStep(PAOSContext paosContext, Optional<TlsCertificate> initiallyPresentedCertificate,
            EAC1InputType eac1InputType) throws PAOSException, StopException {

        ImmutableAdditionalEACInfo.Builder updateAdditionalEacInfoBuilder = ImmutableAdditionalEACInfo.builder();

        // A single SHA-256 Digest instance is used for the description hash and the server
        // certificate hashes, and is also handed to the info consumer in the finally block.
        Digest hashUtil = DigestFactory.createSHA256();
        LOGGER.info("Executing Additional EAC Check");
        CVCertificate terminalCertificate = PAOSUtils.getTerminalCertificate(eac1InputType.getCvCertificates());

        CertificateDescription certificateDescription = eac1InputType.getCertificateDescription();

        LOGGER.trace("Certificate Description: {}", Hex.toHexString(certificateDescription.getAsn1Data().getBytes()));
        LOGGER.debug("Certificate Hashes from Certificate Description: ");
        for (ByteArray hash : certificateDescription.getCertificateHashes()) {
            LOGGER.debug(Hex.toHexString(hash.getBytes()));
        }

        // Runs before the try block, so a description hash mismatch throws without the
        // additional-EAC info ever being published.
        validateCertificateDescription(certificateDescription, hashUtil, terminalCertificate);
        LOGGER.info("Certificate Description is valid");
        // The description's hashes are recorded only after the description itself has been
        // validated against the terminal certificate.
        updateAdditionalEacInfoBuilder.addAllCertificateHashes(certificateDescription.getCertificateHashes());

        // Also outside the try block, because the finally block needs this URL; a malformed
        // subject URL throws and skips publishing as well.
        URL subjectUrl = getSubjectUrl(eac1InputType);
        LOGGER.debug("SubjectUrl: {}", subjectUrl);

        // Any failure from here on still reaches the finally block, so the consumer receives the
        // hashes and subject URL for a failed run too.
        try {
            validateServerCertificateHashes(hashUtil, certificateDescription, paosContext.getEserviceCertificates(),
                    initiallyPresentedCertificate);
            LOGGER.info("Certificate Hashes found");
            validateSubjectUrl(subjectUrl, paosContext.getTCTokenURL());
            LOGGER.info("Subject URL matches TC Token URL");

            LOGGER.info("Checking CAN Mode");
            PAOSUtils.checkCANMode(paosContext, terminalCertificate);
            LOGGER.info("Calculate AccessRights for PACE");
            CHAT chat = createCHAT(eac1InputType, terminalCertificate);
            showCertificateDescriptionAndAccessRights(paosContext, eac1InputType, terminalCertificate, chat);


            ImmutableAdditionalEACCheckContext.Builder builder = ImmutableAdditionalEACCheckContext.builder();
            builder.terminalCertificate(terminalCertificate);
            return builder.build();
        } finally {
            paosContext.getAdditionalEACInfoConsumer()
                       .accept(updateAdditionalEacInfoBuilder.subjectURL(subjectUrl)
                                                             .digest(hashUtil)
                                                             .build());
        }
    }

    /**
     * Required and optional rights are both derived from the EAC1 input and the terminal
     * certificate. CHATImpl takes the optional list first and the required list second.
     */
    CHATImpl createCHAT(EAC1InputType eac1InputType, CVCertificate terminalCertificate) {
        List<AccessRights> requiredAccessRights = PAOSUtils.getRequiredAccessRights(eac1InputType, terminalCertificate);
        LOGGER.debug("Required Access Rights: {}", requiredAccessRights);
        List<AccessRights> optionalAccessRights = PAOSUtils.getOptionalAccessRights(eac1InputType, terminalCertificate);
        LOGGER.debug("Optional Access Rights: {}", optionalAccessRights);
        return new CHATImpl(optionalAccessRights, requiredAccessRights);
    }

    /**
     * Wraps the description, transaction info and terminal certificate for the callback, together
     * with the CHAT and any date of birth from the authenticated auxiliary data. The inner
     * optional date is unwrapped to a value or null. A ParseException is rethrown as a
     * PAOSException.
     */
    private void showCertificateDescriptionAndAccessRights(PAOSContext paosContext, EAC1InputType eac1InputType,
            CVCertificate terminalCertificate, CHAT chat) throws PAOSException {

        try {
            paosContext.getCallbackHelper()
                       .showCertificateAndAccessRights(
                               new CertificateDescriptionImpl(eac1InputType.getCertificateDescription(),
                                       eac1InputType.getTransactionInfo(), terminalCertificate), chat,
                               eac1InputType.getAuthenticatedAuxiliaryData()
                                            .map(AuthenticatedAuxiliaryData::getDateOfBirth)
                                            .map(d -> d.orElse(null)));
        } catch (ParseException e) {
            throw new PAOSException("Failed to parse validity period of terminal certificate", e);
        }
    }

    private URL getSubjectUrl(EAC1InputType eac1InputType) throws PAOSException {
        try {
            return new URL(eac1InputType.getCertificateDescription()
                                        .getSubjectUrl());
        } catch (MalformedURLException e) {
            throw new PAOSException("Invalid subjectURL", e);
        }
    }

    /**
     * URLUtils decides same-origin; any mismatch between TC token URL and subject URL aborts the
     * step.
     */
    private void validateSubjectUrl(URL subjectUrl, URL tcTokenURL) throws PAOSException {
        if (!URLUtils.validateSameOrigin(tcTokenURL, subjectUrl)) {
            throw new PAOSException("Failed subject url and tctoken url same origin check");
        }
    }

    /**
     * Hashes every e-service certificate plus, when present, the initially presented certificate,
     * and requires each hash to appear in the description. Membership is decided by ByteArray
     * equality through containsAll. With no e-service certificates and no initial certificate the
     * hash list is empty, and the check passes.
     */
    private void validateServerCertificateHashes(Digest hashUtil, CertificateDescription aCertDesc,
            Collection<TlsCertificate> eserviceCertificates, Optional<TlsCertificate> initiallyPresentedCertificate)
            throws PAOSException {
        List<ByteArray> certHashes;
        try {
            certHashes = PAOSUtils.hash(hashUtil, eserviceCertificates);
            if (initiallyPresentedCertificate.isPresent()) {
                certHashes.add(PAOSUtils.hash(hashUtil, initiallyPresentedCertificate.get()));
            }
        } catch (IOException e) {
            throw new PAOSException("Failed to hash certificates", e);
        }

        if (!aCertDesc.getCertificateHashes()
                      .containsAll(certHashes)) {
            throw new PAOSException("Missing hashes in CertificateDescription");
        }
    }

    /**
     * Recomputes the description hash and compares raw bytes with the extension's octet string. It
     * fails with PAOSException if the certificate has no extensions, if there are zero or two
     * matching extensions, or if the bytes differ.
     */
    private void validateCertificateDescription(CertificateDescription aCertDesc, Digest hashUtil,
            CVCertificate eac1Cert) throws PAOSException {
        ByteArray certDescHash = calcCertDescHash(aCertDesc, hashUtil);
        Extensions exts = eac1Cert.getCvCertificateBody()
                                  .getExtensions()
                                  .orElseThrow(() -> new PAOSException("Terminal Certificate is missing its extensions"));
        Extensions.Extension certDescHashExt = findCertDescHashExtension(exts);

        if (!Arrays.equals(certDescHash.getBytes(), certDescHashExt.getOctetString()
                                                                  .getOctets())) {
            throw new PAOSException("Invalid certificate description hash");
        }
    }

    private Extensions.Extension findCertDescHashExtension(Extensions extensions) throws PAOSException {
        Extensions.Extension result = null;
        // Every extension is scanned instead of returning on the first match, so a second
        // extension with the same identifier is rejected rather than ignored.
        for (Extensions.Extension ext : extensions.getList()) {
            if (CERT_DESC_EXTENSION_OID.equals(ext.getObjectIdentifier())) {
                if (result != null) {
                    throw new PAOSException("Duplicate certificate description hash extension");
                }
                result = ext;
            }
        }
        if (result == null) {
            throw new PAOSException("Certificate Description Hash extension is missing");
        }
        return result;
    }

    private ByteArray calcCertDescHash(CertificateDescription aCertDesc, Digest hashUtil) {
        return PAOSUtils.hash(hashUtil, aCertDesc.getAsn1Data());
    }

    /**
     * Result of this step; only the terminal certificate is carried forward to later steps.
     */
    public interface AdditionalEACCheckContext {

        CVCertificate getTerminalCertificate();
    }

}
