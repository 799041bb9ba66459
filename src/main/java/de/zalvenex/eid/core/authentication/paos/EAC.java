/*
 * Runs Extended Access Control in two steps over the PAOS transceiver taken from the trusted
 * channel context. The EAC1 context is built first, sent to obtain the EAC2 input, and then handed
 * to the EAC2 step, so the order cannot be swapped. A state callback fires after each step, and
 * both step contexts are returned together.
 */
package de.zalvenex.eid.core.authentication.paos;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.authentication.paos.steps.EAC1Step;
import de.zalvenex.eid.core.authentication.paos.steps.EAC2Step;
import de.zalvenex.eid.core.authentication.paos.steps.PAOSContext;
import de.zalvenex.eid.paos.models.input.EAC2InputType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class EAC {
	private static final Logger LOGGER = LoggerFactory.getLogger(EAC.class);
	private final PAOSContext context;

	EAC(PAOSContext context) {
		this.context = context;
	}

	EACResult authenticate(TrustedChannelEstablishment.TrustedChannelContext trustedChannelContext) throws InvalidPAOSMessageException, PAOSTransceiveException, PAOSException, StopException, CardLostException {
		PAOSTransceiver transceiver = trustedChannelContext.getPaosTransceiver();

		//EAC1
		var eacStep1 = new EAC1Step();
		EAC1Step.EAC1Context eac1Context = eacStep1.processStep(context, trustedChannelContext);

		LOGGER.info("EAC1 completed, card connection secured");
		context.getCallbackHelper().fireStateChanged(AuthenticationCallback.State.SECURED_CARD_CONNECTION);

		//EAC2
		LOGGER.info("Transceiving eac2inputtype");
		EAC2InputType eac2InputType = transceiver.transceiveEAC1(eac1Context);

		ByteArray signature;
		// When the EAC2 input carries no signature, a further exchange based on the EAC1 context
		// supplies it.
		if (eac2InputType.getSignature().isPresent()) {
			signature = eac2InputType.getSignature().get();
		} else {
			LOGGER.info("Signature is missing in eac2inputtype, starting addtional eac inputtype");
			signature = transceiver.transceiveEACAdditionalInputType(eac1Context).getSignature();
		}
		LOGGER.info("Acquired signature");

		var eacStep2 = new EAC2Step();
		// Certificates and ephemeral key come from the EAC2 input; the signature comes from it or
		// from the extra exchange.
		EAC2Step.EAC2Context eac2Context = eacStep2
				.processStep(eac1Context, eac2InputType.getCvCertificates(), signature,
						eac2InputType.getEphemeralPublicKey());

		LOGGER.info("EAC2 completed, Terminal is authenticated");
		context.getCallbackHelper().fireStateChanged(AuthenticationCallback.State.AUTHENTICATED);
		// The serial number is reported only after the authenticated state, and only if EAC2 did
		// not throw.
		context.getCallbackHelper().fireCertificateSerialNumberDetermined(eac2Context.getCertificateSerialNumber());

		return ImmutableEACResult
				.builder()
				.eAC1Context(eac1Context)
				.eAC2Context(eac2Context)
				.build();
	}
}
