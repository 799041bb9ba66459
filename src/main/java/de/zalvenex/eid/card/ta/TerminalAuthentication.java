package de.zalvenex.eid.card.ta;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;
import de.zalvenex.eid.card.ta.steps.ExternalAuthenticateTAStep;
import de.zalvenex.eid.card.ta.steps.GetChallengeTAStep;
import de.zalvenex.eid.card.ta.steps.MSESetATTAStep;
import de.zalvenex.eid.card.ta.steps.TransferCertificatesTAStep;
import de.zalvenex.eid.card.ta.steps.ValidationTAStep;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible to perform the steps of the Terminal Authentication protocol.
 *
 */
public class TerminalAuthentication {

	private static final Logger LOGGER = LoggerFactory.getLogger(TerminalAuthentication.class);

	private final TAContext taContext;

	public TerminalAuthentication(final TAContext taContext) {
		this.taContext = taContext;
	}

	/**
	 * This is the first step of the Terminal Authentication protocol. After validating the context a GET CHALLENGE APDU is sent to the eID card to get a TA challenge.
	 *
	 * @return The step holding the TA challenge needed for the signature created with the terminal certificates private key.
	 * @throws TerminalAuthenticationException in case an error happens during Terminal Authentication protocol.
	 * @throws CardLostException
	 */
	public TerminalAuthenticationChallengeStep getChallenge() throws TerminalAuthenticationException, CardLostException {
		LOGGER.info("Start Terminal Authentication Get Challenge");
		// The context is validated first, then GET CHALLENGE is sent; a validation failure means
		// nothing is sent to the card.
		return new TerminalAuthenticationResumeChallenge(
				new GetChallengeTAStep().processStep(new ValidationTAStep().processStep(taContext)));
	}

	/**
	 * Holds the challenge context between the two phases so the caller can sign the challenge
	 * outside this class.
	 */
	private static final class TerminalAuthenticationResumeChallenge implements TerminalAuthenticationChallengeStep {

		private final GetChallengeTAStep.GetChallengeContext getChallengeContext;

		private TerminalAuthenticationResumeChallenge(final GetChallengeTAStep.GetChallengeContext context) {
			this.getChallengeContext = context;
		}

		@Override
		public ByteArray getChallenge() {
			return getChallengeContext.getChallenge();
		}

		@Override
		public void resume(final CompressedEphemeralPublicKey compressedEphemeralPublicKey, final ByteArray terminalSignature,
				final List<CVCertificate> additionalCerificates)
				throws TerminalAuthenticationException, CardLostException {
			LOGGER.info("Resume Terminal Authentication");
			// The steps run in the order certificate transfer, MSE Set AT with the ephemeral key,
			// then External Authenticate with the signature; each step consumes the context from
			// the step before.
			new ExternalAuthenticateTAStep().processStep(terminalSignature,
					new MSESetATTAStep().processStep(compressedEphemeralPublicKey,
							new TransferCertificatesTAStep().processStep(additionalCerificates, getChallengeContext)));
		}
	}
}
