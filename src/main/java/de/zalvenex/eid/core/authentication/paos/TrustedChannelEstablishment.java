/*
 * Sets up the channel to the eID server in a fixed order: InitPAOSStep runs, then StartPAOSStep,
 * then a PAOSTransceiver built from the init context sends StartPAOS and receives the EAC1 input.
 * AdditionalEACCheckStep then checks that input against the eID server certificate. A state-change
 * callback fires after each stage. The transceiver, the EAC1 input and the terminal certificate
 * are returned together in an immutable context.
 */
package de.zalvenex.eid.core.authentication.paos;

import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.authentication.paos.steps.AdditionalEACCheckStep;
import de.zalvenex.eid.core.authentication.paos.steps.InitPAOSStep;
import de.zalvenex.eid.core.authentication.paos.steps.PAOSContext;
import de.zalvenex.eid.core.authentication.paos.steps.StartPAOSStep;
import de.zalvenex.eid.paos.models.input.EAC1InputType;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class handling Establishing the trusted channel between terminal and eIDService.
 */
public class TrustedChannelEstablishment {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(TrustedChannelEstablishment.class);
  private final PAOSContext paosContext;

  TrustedChannelEstablishment(PAOSContext paosContext) {
    this.paosContext = paosContext;
  }

  TrustedChannelContext establish()
      throws PAOSException, StopException, PAOSTransceiveException, InvalidPAOSMessageException {
    LOGGER.info("Establishing trusted channel");
    InitPAOSStep.InitPAOSContext initContext = new InitPAOSStep().process(paosContext);
    paosContext.getCallbackHelper()
        .fireStateChanged(AuthenticationCallback.State.EIDSERVER_CONNECTED);

    StartPAOSStep.StartPAOSContext startContext = new StartPAOSStep().process(paosContext);
    paosContext.getCallbackHelper().fireStateChanged(AuthenticationCallback.State.PAOS_STARTED);

    // The transceiver needs the init context, so it is built only after InitPAOSStep; it also
    // takes the process's stoppable and SecureRandom.
    PAOSTransceiver paosTransceiver =
        new PAOSTransceiver(
            paosContext.getProcessContext().getStoppable(),
            paosContext.getProcessContext().getSecureRandom(),
            initContext);

    LOGGER.info("Sending StartPAOS");
    EAC1InputType eac1InputType = paosTransceiver.transceiveStartPaos(initContext, startContext);
    LOGGER.info("Received EAC1InputType");
    // The terminal certificate passed on comes from this check, not directly from the EAC1 input.
    AdditionalEACCheckStep.AdditionalEACCheckContext additionalEACCheck = new AdditionalEACCheckStep()
        .processStep(paosContext, initContext.getEidServerCertificate(), eac1InputType);
    paosContext.getCallbackHelper()
        .fireStateChanged(AuthenticationCallback.State.ADDITIONAL_EAC_CHECK_COMPLETED);

    return ImmutableTrustedChannelContext.builder()
        .paosTransceiver(paosTransceiver)
        .eac1InputType(eac1InputType)
        .terminalCertificate(additionalEACCheck.getTerminalCertificate())
        .build();
  }

  /**
   * The Immutables library generates ImmutableTrustedChannelContext with the builder used in
   * establish; the transceiver getter stays package-private.
   */
  @Value.Immutable
  public abstract static class TrustedChannelContext {

    abstract PAOSTransceiver getPaosTransceiver();

    public abstract EAC1InputType getEac1InputType();

    public abstract CVCertificate getTerminalCertificate();
  }

}
