/*
 * Runs PACE with a changeable secret such as a PIN, retrying until it succeeds, the stop flag is
 * raised or an error ends it. execute fetches the card and a password, then loops. Each rejected
 * attempt is handled according to the secret state the card reports: the executor may ask the
 * callbacks for a new password, run a CAN PACE on the same card to unlock the last try, or end
 * with a blocked, deactivated or general exception. On success it returns the card wrapped in
 * secure messaging.
 */
package de.zalvenex.eid.core.pace;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.pace.InvalidSecretStateException;
import de.zalvenex.eid.card.pace.PACEException;
import de.zalvenex.eid.card.pace.PACEResult;
import de.zalvenex.eid.card.pace.apdus.InvalidSecretException;
import de.zalvenex.eid.card.sm.SMAdapter;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import de.zalvenex.eid.core.api.passwords.ChangeablePassword;
import de.zalvenex.eid.core.api.passwords.Password;
import de.zalvenex.eid.core.callback.CallbackException;
import de.zalvenex.eid.core.card.CardBlockedException;
import de.zalvenex.eid.core.card.CardDeactivatedException;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.support.Supplier;
import de.zalvenex.eid.core.support.ThrowingSupplier;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines a class that can execute the PACE protocol with a secret that can be changed. This involves handling a wrong secret, a blocked card, a deactivated card or a secret with one try left.
 */
public class ChangeablePasswordPaceExecutor<P extends ChangeablePassword> extends BasePaceExecutor {
  private static final Logger LOGGER = LoggerFactory.getLogger(ChangeablePasswordPaceExecutor.class);

  private final ThrowingSupplier<Card, CardLostException> eidCardProvider;
  private final PaceChatSupplier paceChatSupplier;
  private final UnchangeablePasswordPaceExecutor<CardAccessNumber> canPaceExecutor;
  private final PacePasswordCallbacks<P> passwordCallbacks;

  /**
   * Kept across calls to execute: initCurrentPassword asks the callback only while this is still
   * null, and updateWrongPassword clears and replaces it.
   */
  private ChangeablePassword currentPassword;
  /**
   * Passed into every PACE attempt. It becomes true once a CAN PACE has run, so the card may then
   * be used with one try left, and init resets it to false.
   */
  private boolean acceptOneTryLeft;
  /**
   * The card as returned by the provider. The CAN executor reads it lazily, and the final
   * SMAdapter wraps it.
   */
  private Card originalCard;

  /**
   * Card the next attempt runs over: either the raw card or the channel returned by a CAN PACE.
   */
  private Card currentCard;
  /**
   * Counts attempts for log messages only; init does not reset it.
   */
  private int counter;

  public ChangeablePasswordPaceExecutor(
      ThrowingSupplier<Card, CardLostException> eCardProvider,
      Supplier<Boolean> shouldStop,
      PaceChatSupplier paceChatSupplier,
      PacePasswordCallbacks<P> passwordCallbacks,
      PacePasswordCallbacks<CardAccessNumber> canCallbacks,
      SecureRandom secureRandom,
      List<ASN1ObjectIdentifier> validPACEOids,
      Map<Integer, X9ECParameters> curveMapPACE) {

    super(shouldStop, secureRandom, validPACEOids, curveMapPACE);
    eidCardProvider = eCardProvider;
    this.paceChatSupplier = paceChatSupplier;
    this.passwordCallbacks = passwordCallbacks;
    // The lambda reads originalCard only when the CAN executor runs, so it sees the card fetched
    // by initCard rather than the null held at construction. The CAN run is given an empty CHAT.
    canPaceExecutor = new UnchangeablePasswordPaceExecutor<>(() -> originalCard, shouldStop, Optional::empty, canCallbacks, secureRandom, validPACEOids, curveMapPACE);
  }

  @Override
  @SuppressWarnings("java:S1452") // invalid, return type is immutable
  public PaceExecutionResult execute() throws CardLostException, PaceExecutionException, StopException {
    LOGGER.info("Starting ChangeablePassword Pace Executor");
    try {
      init();
      while (!shouldStop()) {
        LOGGER.info("Password Pace try {}", counter + 1);
        try {
          // The CHAT is requested from the supplier again on every attempt.
          PACEResult paceResult = executePace(currentCard, currentPassword, acceptOneTryLeft, paceChatSupplier.chat());
          return buildPaceExecutionResult(paceResult);
        } catch (InvalidSecretException e) {
          handleInvalidSecret(e);
        } catch (InvalidSecretStateException e) {
          handleInvalidSecretState(e);
        } catch (PACEException e) {
          throw new PaceExecutionException(e);
        }
        counter++;
      }
    } catch (CallbackException e) {
      LOGGER.error("Received no password from callback");
      throw new PaceExecutionException(e);
    }
    // Reached only when shouldStop() turns true before any attempt succeeds.
    throw new PaceExecutionException("Unknown Error");
  }

  @Override
  public Password getCurrentPassword() {
    return currentPassword;
  }

  private void init() throws CardLostException, CallbackException, StopException {
    acceptOneTryLeft = false;
    initCard();
    initCurrentPassword();
  }

  private ImmutablePaceExecutionResult buildPaceExecutionResult(PACEResult paceResult) {
    return ImmutablePaceExecutionResult.builder()
        .eFCardAccess(paceResult.getEFCardAccess())
        .iDPICC(paceResult.getIDPICC())
        .newCAR(paceResult.getNewCAR())
        .oldCAR(paceResult.getOldCAR())
        .card(new SMAdapter(originalCard, paceResult.getSMKeys()))
        .build();
  }


  private void initCard() throws CardLostException {
    currentCard = originalCard = eidCardProvider.get();
  }


  private void initCurrentPassword() throws CallbackException, StopException {
    if (currentPassword == null) {
      currentPassword = passwordCallbacks.password();
    }
  }

  private void updateWrongPassword(PasswordCallback.TriesLeft triesLeft) throws StopException, CallbackException {
    LOGGER.info("password was wrong, asking for correct password");
    // The rejected password is cleared before the callback supplies its replacement.
    clearPassword(currentPassword);
    currentPassword = passwordCallbacks.wrongPassword(triesLeft);
  }

  private void handleInvalidSecretState(InvalidSecretStateException e) throws CardLostException, PaceExecutionException, StopException {
    LOGGER.info("Handling invalid secret state");
    switch (e.getSecretState()) {
    case ONE_TRY:
      LOGGER.info("One try left, will execute can pace");
      // The password is kept here: the same secret is retried over the card unlocked by CAN.
      executeCan();
      acceptOneTryLeft = true;
      break;
    case BLOCKED:
      LOGGER.info("Card is blocked");
      throw new CardBlockedException();
    case DEACTIVATED:
      LOGGER.info("Card is deactivated");
      throw new CardDeactivatedException();
    default:
      LOGGER.info("Unexpected password state exception", e);
      throw new PaceExecutionException(e);
    }
  }

  private void handleInvalidSecret(InvalidSecretException e) throws CardLostException, PaceExecutionException, StopException, CallbackException {
    LOGGER.info("Handling invalid secret exception, setting password was wrong");
    // Example: a wrong PIN reported as ONE_TRY asks for a new password with TriesLeft.ONE, then
    // runs a CAN PACE and allows the last try. TWO_TRIES or WRONG only ask again with
    // TriesLeft.TWO. Any state not listed retries with the same password.
    switch (e.getSecretState()) {
    case ONE_TRY:
      updateWrongPassword(PasswordCallback.TriesLeft.ONE);
      LOGGER.info("One password try left, starting can");
      executeCan();
      acceptOneTryLeft = true;
      break;
    case BLOCKED:
      LOGGER.info("Card got blocked because of invalid secret");
      throw new CardBlockedException();
    case TWO_TRIES:
    case WRONG:
      LOGGER.info("Wrong password", e);
      updateWrongPassword(PasswordCallback.TriesLeft.TWO);
      break;
    case DEACTIVATED:
      LOGGER.info("Unexpected password state deactivated", e);
      throw new CardDeactivatedException();
    case OK:
      LOGGER.info("Unexpected password state OK", e);
      throw new PaceExecutionException(e);
    default:
      break;
    }
  }

  private void executeCan() throws CardLostException, PaceExecutionException, StopException {
    currentCard = canPaceExecutor.execute().getCard();
  }

}
