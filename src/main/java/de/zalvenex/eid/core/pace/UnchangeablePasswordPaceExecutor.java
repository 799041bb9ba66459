/*
 * Runs PACE against the card with a password the user cannot change, asking for a new one each
 * time the card rejects it. execute gets the card once and asks the callbacks for a first password
 * only if none is held yet. It then calls the inherited executePace in a loop until PACE succeeds,
 * shouldStop turns true, or an error that cannot be retried is thrown. The password in use is kept
 * in the field can, which getCurrentPassword exposes and updateCan clears before replacing. On
 * success the secure messaging keys from PACE wrap the card in an SMAdapter inside the result.
 */
package de.zalvenex.eid.core.pace;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.pace.InvalidSecretStateException;
import de.zalvenex.eid.card.pace.PACEException;
import de.zalvenex.eid.card.pace.PACEResult;
import de.zalvenex.eid.card.pace.SecretState;
import de.zalvenex.eid.card.pace.apdus.InvalidSecretException;
import de.zalvenex.eid.card.sm.SMAdapter;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.callbacks.PasswordCallback;
import de.zalvenex.eid.core.api.passwords.Password;
import de.zalvenex.eid.core.api.passwords.UnchangeablePassword;
import de.zalvenex.eid.core.callback.CallbackException;
import de.zalvenex.eid.core.card.CardDeactivatedException;
import de.zalvenex.eid.core.support.Supplier;
import de.zalvenex.eid.core.support.ThrowingSupplier;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnchangeablePasswordPaceExecutor<P extends UnchangeablePassword>
  extends BasePaceExecutor {

  private static final Logger LOGGER = LoggerFactory.getLogger(UnchangeablePasswordPaceExecutor.class);
  /**
   * Kept across execute calls: initCan asks for a password only while this is null, so a later run
   * starts with the last password tried.
   */
  private P can;
  private final ThrowingSupplier<Card, CardLostException> eidCardProvider;
  private final PaceChatSupplier paceChatSupplier;
  private final PacePasswordCallbacks<P> passwordCallbacks;

  public UnchangeablePasswordPaceExecutor(ThrowingSupplier<Card, CardLostException> eidCardProvider,
          Supplier<Boolean> stopSupplier, PaceChatSupplier paceChatSupplier,
          PacePasswordCallbacks<P> passwordCallbacks, SecureRandom random,
          List<ASN1ObjectIdentifier> supportedCurves, Map<Integer, X9ECParameters> curveParameters) {
    super(stopSupplier, random, supportedCurves, curveParameters);
    this.eidCardProvider = eidCardProvider;
    this.paceChatSupplier = paceChatSupplier;
    this.passwordCallbacks = passwordCallbacks;
  }

  @Override
  public PaceExecutionResult execute() throws CardLostException, PaceExecutionException, StopException {
    LOGGER.info("Executing unchangeable password PACE");
    try {
      final Card card = eidCardProvider.get();
      initCan();
      // The loop ends by returning a result or by throwing; if shouldStop turns true first,
      // control falls through to the "Unknown Error" exception.
      while (!shouldStop()) {
        try {
          // The chat is fetched again on each attempt, so a retry after a wrong password uses the
          // supplier's current value.
          return buildPaceExecutionResult(card, executePace(card, can, false, paceChatSupplier.chat()));
        } catch (InvalidSecretException e) {
          LOGGER.info("unchangeable password was wrong");
          // A wrong password is retried with no limit: no count is kept here, and the callback is
          // told TriesLeft.UNLIMITED.
          updateCan();
        } catch (PACEException e) {
          LOGGER.info("Exception during unchangeable password PACE", e);
          throw new PaceExecutionException(e);
        } catch (InvalidSecretStateException e) {
          handleInvalidSecretState(e);
        }
      }
    } catch (CallbackException e) {
      LOGGER.error("Received no password from callback");
      throw new PaceExecutionException(e);
    }
    throw new PaceExecutionException("Unknown Error");
  }

  @Override
  public Password getCurrentPassword() {
    return can;
  }

  private ImmutablePaceExecutionResult buildPaceExecutionResult(final Card card, final PACEResult paceResult) {
    return ImmutablePaceExecutionResult.builder()
            .card(new SMAdapter(card, paceResult.getSMKeys()))
            .eFCardAccess(paceResult.getEFCardAccess())
            .iDPICC(paceResult.getIDPICC())
            .newCAR(paceResult.getNewCAR())
            .oldCAR(paceResult.getOldCAR())
            .build();
  }

  /**
   * Never returns normally, so the loop never retries after a bad secret state: DEACTIVATED
   * becomes CardDeactivatedException, and any other state becomes PaceExecutionException.
   */
  private void handleInvalidSecretState(InvalidSecretStateException e) throws PaceExecutionException, CardDeactivatedException {
    if (e.getSecretState() == SecretState.DEACTIVATED) {
      LOGGER.info("Card deactivated", e);
      throw new CardDeactivatedException();
    } else {
      LOGGER.info("Unknown secret state error", e);
      throw new PaceExecutionException(e);
    }
  }

  private void updateCan() throws CallbackException, StopException {
    // The old secret bytes are cleared before the field is reassigned, so the rejected value does
    // not stay in memory.
    clearPassword(can);
    can = passwordCallbacks.wrongPassword(PasswordCallback.TriesLeft.UNLIMITED);
  }

  private void initCan() throws CallbackException, StopException {
    if (can == null) {
      can = passwordCallbacks.password();
    }
  }
}
