package de.zalvenex.eid.card.ta;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;

import java.util.List;

/**
 * Second phase of Terminal Authentication, handed out after GET CHALLENGE; the caller signs
 * getChallenge() and then calls resume.
 */
public interface TerminalAuthenticationChallengeStep {

	/**
	 * Provide the challenge to be signed with the private key of the terminal certificate.
	 *
	 * @see #resume(CompressedEphemeralPublicKey, ByteArray, List)
	 */
	ByteArray getChallenge();

	/**
	 * This is the second step of the terminal authentication protocol resuming the protocol with the signed challenge. It sends it to the eID card.
	 * <p>
	 * This basically transfers the terminal authentication certificate and the terminal signature to the eID card. If the signature is valid the eID
	 * card allows further actions which requires a valid terminal authentication, otherwise it denies access.
	 *
	 * @param compressedEphemeralPublicKey In case of an ECDH based protocol this needs to be the compressed ephemeral public key of the terminal. In case
	 *                                     of an DH based protocol this can be set to an empty value.
	 * @param terminalSignature The signature of the challenge signed with the terminal certificates private key.
	 * @param additionalCerificates The certificate chain for the terminal certificate given to {@link TerminalAuthentication#TerminalAuthentication(TAContext)}.
	 * @throws TerminalAuthenticationException In case an error happens during Terminal Authentication protocol or if the given terminalSignature has
	 *                                         failed.
	 * @throws CardLostException
	 */
	void resume(CompressedEphemeralPublicKey compressedEphemeralPublicKey,
			ByteArray terminalSignature,
			List<CVCertificate> additionalCerificates)
			throws TerminalAuthenticationException, CardLostException;

}
