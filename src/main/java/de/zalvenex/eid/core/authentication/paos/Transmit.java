/*
 * Runs the exchange that follows EAC: it sends the EAC2 result, receives the Transmit request,
 * processes it through TransmitStep with the EAC1 context, then sends the outcome and returns the
 * StartPAOSResponse. The card-lost flag from that processing is kept in a field, so isCardLost is
 * meaningful only after transmit has run.
 */
package de.zalvenex.eid.core.authentication.paos;

import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.authentication.paos.steps.PAOSContext;
import de.zalvenex.eid.core.authentication.paos.steps.TransmitStep;
import de.zalvenex.eid.paos.models.input.StartPAOSResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class handling Transceiving Transmit and StartPaosResponse.
 */
public class Transmit {

  private static final Logger LOGGER = LoggerFactory.getLogger(Transmit.class);
  private final PAOSContext context;
  /**
   * Stays false until transmit records the processing result.
   */
  private boolean cardLost;

  Transmit(PAOSContext context) {
    this.context = context;
  }

  StartPAOSResponse transmit(final PAOSTransceiver paosTransceiver, final EACResult eacResult)
      throws PAOSTransceiveException, StopException, InvalidPAOSMessageException {
    LOGGER.info("Transceiving Transmit");
    final de.zalvenex.eid.paos.models.input.Transmit transmit =
        paosTransceiver.transceiveEAC2(eacResult.getEAC2Context());
    final TransmitStep.TransmitContext transmitContext =
        new TransmitStep().processStep(eacResult.getEAC1Context(), transmit);
    cardLost = transmitContext.getCardLost();
    LOGGER.info("Transmit processed");
    context.getCallbackHelper().fireStateChanged(AuthenticationCallback.State.TRANSMITTED);

    LOGGER.info("Transceive StartPaosResponse");
    return paosTransceiver.transceiveTransmit(transmitContext);
  }

  boolean isCardLost() {
    return cardLost;
  }
}
