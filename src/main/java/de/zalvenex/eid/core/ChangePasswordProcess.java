/*
 * Changes a changeable password on the card. Each call of loop runs PACE with the current password
 * and checks the stop flag. It then asks through a callback for a new PIN, sends the change-PIN
 * APDU and reports done or error. The PACE executor takes cards from the inherited looper supplier
 * and polls the shared stop flag. It is given separate suppliers for the password and the CAN. The
 * base class clears the executor's current password after the looper finishes, and loop clears the
 * new PIN itself after sending.
 */
package de.zalvenex.eid.core;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.pwd.ChangePinBuilder;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import de.zalvenex.eid.core.api.passwords.ChangeablePassword;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;
import de.zalvenex.eid.core.api.process.ChangePasswordContext;
import de.zalvenex.eid.core.callback.CallbackException;
import de.zalvenex.eid.core.callback.ExtendedPasswordCallbackHelper;
import de.zalvenex.eid.core.pace.ChangeablePasswordPaceExecutor;
import de.zalvenex.eid.core.pace.PaceExecutionException;
import de.zalvenex.eid.core.pace.PaceExecutionResult;
import de.zalvenex.eid.core.pace.PacePasswordSupplier;
import de.zalvenex.eid.core.passwords.PasswordUtils;
import de.zalvenex.eid.core.support.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChangePasswordProcess<P extends ChangeablePassword> extends CardLoopingRunnable {
  private static final Logger LOGGER = LoggerFactory.getLogger(ChangePasswordProcess.class);

  private final CoreProcessImpl.ProcessContext processContext;
  private final ChangePasswordContext<P> pinChangeContext;
  private final ExtendedPasswordCallbackHelper<P> passwordCallbackHelper;
  private final ChangeablePasswordPaceExecutor<P> paceExecutor;

  public ChangePasswordProcess(final CoreProcessImpl.ProcessContext processContext, final ChangePasswordContext<P> pinChangeContext) {
    super(processContext, pinChangeContext);
    this.processContext = processContext;
    this.pinChangeContext = pinChangeContext;
    // This must be assigned before the two create methods below run. Their method references read
    // passwordCallbackHelper when they are created and would throw on null.
    passwordCallbackHelper = new ExtendedPasswordCallbackHelper<>(processContext.getCallbackManager(),
            pinChangeContext);

    final PacePasswordSupplier<P> pinSupplier = createPacePasswordSupplier();
    final PacePasswordSupplier<CardAccessNumber> canSupplier = createPaceCanSupplier();
    // Optional::empty sits in the position where PinAuthProcess passes its paceToCHAT value.
    paceExecutor = new ChangeablePasswordPaceExecutor<>(getCardSupplier(), processContext.getStoppable()::isStop,
            Optional::empty, pinSupplier, canSupplier, processContext.getSecureRandom(),
            pinChangeContext.validPACEOids(), pinChangeContext.curveMapPACE());
  }

  @Override
  public void loop() throws CardLostException, StopException {
    try {
      LOGGER.info("Creating pin pace executor");
      // A CardLostException from PACE is not caught here, so it reaches the looper.
      final Card card = runPace().getCard();
      // The stop flag can be set while PACE runs, so it is checked again before any new PIN is
      // requested.
      if (processContext.getStoppable().isStop()) {
        throw new StopException();
      }

      LOGGER.info("creating and sending change pin apdu");
      // This can throw StopException or CallbackException before any APDU is sent. The second one
      // is reported as an error below.
      final PersonalIdentificationNumber secret = askForNewPin();
      try {
        card.transceive(new ChangePinBuilder()
                .newSecret(PasswordUtils.getSecret(secret))
                .build());
      } finally {
        // The new PIN is wiped whether transceive succeeds or throws CardProcessingException.
        PasswordUtils.clear(secret);
      }

      LOGGER.info("Changed pin");
      getCallbackHelper().callDone();
    } catch (CallbackException | CardProcessingException e) {
      LOGGER.error("Error during pin change", e);
      getCallbackHelper().callError();
    } catch (final PaceExecutionException e) {
      // The failure is logged at info level without the exception, and the user only gets the
      // error callback.
      LOGGER.info("PIN Pace failed");
      getCallbackHelper().callError();
    }
  }

  @Override
  void clearPassword() {
    PasswordUtils.clear(paceExecutor.getCurrentPassword());
  }

  PaceExecutionResult runPace() throws CardLostException, PaceExecutionException, StopException {
    // The card in the returned result is the one loop sends the change APDU to.
    return paceExecutor.execute();
  }

  private PacePasswordSupplier<CardAccessNumber> createPaceCanSupplier() {
    return new PacePasswordSupplier<>(
            passwordCallbackHelper::askForCan,
            passwordError -> passwordCallbackHelper.canWrong());
  }

  private PacePasswordSupplier<P> createPacePasswordSupplier() {
    return new PacePasswordSupplier<>(
            passwordCallbackHelper::askForPassword,
            passwordCallbackHelper::passwordWrong);
  }

  private PersonalIdentificationNumber askForNewPin() throws StopException, CallbackException {
    LOGGER.info("Calling new password required");
    // The callback's answer goes through PasswordUtils.copyAndClear. The returned value is what
    // loop later clears in its finally block.
    return PasswordUtils.copyAndClear(processContext.getCallbackManager().call(
            consumer -> () -> pinChangeContext.newPinCallback().onNewPinRequired(consumer)));
  }
}
