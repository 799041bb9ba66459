/*
 * Unblocks a blocked PIN with the PUK. The PUK is asked for through callbacks, and PACE runs with
 * it on cards from a wrapped supplier that first reads the PIN state. Then the unblock APDU is
 * sent and done is reported. The wrapper raises exceptions for a deactivated PIN, for a PIN that
 * is not blocked and for a failed state read. loop maps these to the deactivated, not-blocked and
 * error callbacks. The base class wipes the PUK held by the executor after the looper finishes.
 */
package de.zalvenex.eid.core;

import de.zalvenex.eid.card.CardUtils;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.pace.SecretState;
import de.zalvenex.eid.card.pwd.UnblockPinBuilder;
import de.zalvenex.eid.core.api.passwords.PinUnblockingKey;
import de.zalvenex.eid.core.api.process.UnblockPinContext;
import de.zalvenex.eid.core.callback.PasswordCallbackHelper;
import de.zalvenex.eid.core.card.CardDeactivatedException;
import de.zalvenex.eid.core.pace.PaceExecutionException;
import de.zalvenex.eid.core.pace.PaceExecutionResult;
import de.zalvenex.eid.core.pace.PacePasswordSupplier;
import de.zalvenex.eid.core.pace.UnchangeablePasswordPaceExecutor;
import de.zalvenex.eid.core.passwords.PasswordUtils;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.support.ThrowingSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnblockPinProcess extends CardLoopingRunnable {
  private static final Logger LOGGER = LoggerFactory.getLogger(UnblockPinProcess.class);

  private final CoreProcessImpl.ProcessContext processContext;
  private final UnblockPinContext pinUnblockContext;
  private final UnchangeablePasswordPaceExecutor<PinUnblockingKey> paceExecutor;

  public UnblockPinProcess(final CoreProcessImpl.ProcessContext processContext, final UnblockPinContext pinUnblockContext) {
    super(processContext, pinUnblockContext);
    this.processContext = processContext;
    this.pinUnblockContext = pinUnblockContext;

    final PasswordCallbackHelper<PinUnblockingKey> passwordCallbackHelper
            = new PasswordCallbackHelper<>(processContext.getCallbackManager(), pinUnblockContext);
    final PacePasswordSupplier<PinUnblockingKey> pukSupplier = new PacePasswordSupplier<>(
            passwordCallbackHelper::askForPassword,
            passwordCallbackHelper::passwordWrong);
    // The PACE executor only sees the checking wrapper, so the PIN state is read on each card
    // fetch before PUK PACE can proceed.
    paceExecutor = new UnchangeablePasswordPaceExecutor<>(
            createCardBlockedChecker(getCardSupplier()), processContext.getStoppable()::isStop, Optional::empty,
            pukSupplier, processContext.getSecureRandom(), pinUnblockContext.validPACEOids(),
            pinUnblockContext.curveMapPACE());
  }

  @Override
  public void loop() throws CardLostException, StopException {
    try {
      LOGGER.info("Creating puk pace executor");
      final Card card = runPace().getCard();
      // The stop flag is checked again after PACE, so no unblock APDU is sent once a stop was
      // requested.
      if (processContext.getStoppable().isStop()) {
        throw new StopException();
      }

      LOGGER.info("creating unblock pin apdu");
      final CommandAPDU<Void> commandAPDU = new UnblockPinBuilder().build();

      LOGGER.info("Sending unblock pin apdu");
      // The response is not inspected. A failure surfaces only as CardProcessingException.
      card.transceive(commandAPDU);

      LOGGER.info("unblocked pin");
      getCallbackHelper().callDone();
    } catch (CardDeactivatedException e) {
      LOGGER.error("PIN is not activated", e);
      getCallbackHelper().cardDeactivated();
    } catch (final CardBlockCheckException e) {
      LOGGER.error("Error during pin unblock", e);
      getCallbackHelper().callError();
    } catch (CardNotBlockedException e) {
      LOGGER.info("PIN is not blocked");
      callNotBlocked();
    } catch (final CardProcessingException e) {
      // This is logged without the exception, unlike the other error paths.
      LOGGER.error("Failed to unblock card");
      getCallbackHelper().callError();
    } catch (final PaceExecutionException e) {
      LOGGER.info("PUK Pace failed");
      getCallbackHelper().callError();
    }
  }

  @Override
  void clearPassword() {
    PasswordUtils.clear(paceExecutor.getCurrentPassword());
  }

  PaceExecutionResult runPace() throws CardLostException, PaceExecutionException, StopException {
    return paceExecutor.execute();
  }

  private ThrowingSupplier<Card, CardLostException> createCardBlockedChecker(final ThrowingSupplier<Card, CardLostException> cardSupplier) {
    return () -> {
      final Card card = cardSupplier.get();
      try {
        // For example, a BLOCKED state returns the card, DEACTIVATED throws
        // CardDeactivatedException, and any other state throws CardNotBlockedException.
        final SecretState pinStatus = CardUtils.getPINStatus(pinUnblockContext.validPACEOids(), pinUnblockContext.curveMapPACE(), card);
        if (pinStatus == SecretState.DEACTIVATED) {
          throw new CardDeactivatedException();
        } else if (pinStatus != SecretState.BLOCKED) {
          throw new CardNotBlockedException();
        }

        return card;
      } catch (final CardProcessingException e) {
        // The read failure is wrapped because the supplier may only throw CardLostException.
        throw new CardBlockCheckException(e);
      }
    };
  }

  private void callNotBlocked() {
    LOGGER.info("Calling not blocked callback");

    // The not-blocked result goes to the context's own unblock callback, not through the
    // CallbackHelper.
    processContext.getCallbackManager().call(pinUnblockContext.unblockCallback()::onNotBlocked);
  }

  /**
   * Extends CardLostException only so that it fits the supplier's exception type. loop catches it
   * and reports an error.
   */
  private final static class CardBlockCheckException extends CardLostException {
    private static final long serialVersionUID = 7346212278227596676L;

    private CardBlockCheckException(final CardProcessingException e) {
      super("Failed to check if card blocked", e);
    }
  }

  /**
   * A message-less marker for a PIN that is not blocked. It extends CardLostException for the same
   * reason as CardBlockCheckException.
   */
  private static class CardNotBlockedException extends CardLostException {
    private static final long serialVersionUID = 2770439720321732204L;
  }
}
