package de.zalvenex.eid.core.card;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardConnectionVerifier;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.card.api.CardProviderException;
import de.zalvenex.eid.card.api.ELNotSupportedException;
import de.zalvenex.eid.card.api.NoEMRTDCardException;
import de.zalvenex.eid.card.api.NoEidCardException;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.Stoppable;
import de.zalvenex.eid.core.callback.CallbackHelper;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.support.ThrowingSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for implementation of {@link de.zalvenex.eid.card.api.CardLostHandler}.
 */
public class CardLostLooper extends Stoppable.StopReceiver {

  private static final Logger LOGGER = LoggerFactory.getLogger(CardLostLooper.class);

  private final CardProvider cardProvider;
  private final CallbackHelper callbackHelper;
  private final Optional<CardConnectionVerifier> verifier;

  /**
   * constructor.
   *
   * @param stoppable stoppable
   * @param cardProvider cardProvider
   * @param callbackHelper callbackHelper
   * @param verifier verifier
   */
  public CardLostLooper(Stoppable stoppable, CardProvider cardProvider, CallbackHelper callbackHelper, Optional<CardConnectionVerifier> verifier) {
    super(stoppable);

    this.cardProvider = cardProvider;
    this.callbackHelper = callbackHelper;
    this.verifier = verifier;
  }

  /**
   * Runs eidClientRunnable and handles cardLost.
   *
   * @param looper looper
   * @throws StopException if runnable stops.
   * @throws de.zalvenex.eid.card.api.CardProviderException if card is no longer accessible
   * @throws de.zalvenex.eid.card.api.ELNotSupportedException if card in NFC Reader doesn't support extended length
   */
  public void run(CardLooper looper) throws StopException, CardProviderException, ELNotSupportedException {
    LOGGER.info("Starting card lost runnable");

    boolean shouldRun = true;
    // Repeats only after a handled card problem; a normal return from the looper ends the loop
    // because shouldRun stays false.
    while (shouldRun && !shouldStop()) {
      // Reset each pass so only a catch branch that asks for another attempt keeps the loop going.
      shouldRun = false;

      LOGGER.info("Enter card lost loop");
      try {
        looper.loop();
      } catch (NoEidCardException | NoEMRTDCardException e) {
        LOGGER.info("Card is not an {}", (e instanceof NoEidCardException) ? "EidCard" : "EMRTDCard");
        callbackHelper.callWrongCard();
        // Blocks until the wrong card is taken away, so the next pass does not pick up the same
        // card again.
        cardProvider.waitForRemoval();

        shouldRun = true;
      } catch (CardBlockedException e) {
        LOGGER.info("Card is blocked");
        callbackHelper.cardBlocked();
        cardProvider.waitForRemoval();

        shouldRun = true;
      } catch (CardDeactivatedException e) {
        LOGGER.info("Card is deactivated");
        callbackHelper.cardDeactivated();
        cardProvider.waitForRemoval();

        shouldRun = true;
      } catch (de.zalvenex.eid.card.api.ELNotSupportedException e) {
        throw e;
      } catch (CardProviderException e) {
        // A provider failure during a stop request is expected and ends the loop quietly;
        // otherwise it goes to the caller.
        if (!shouldStop()) {
          throw e;
        }
      } catch (CardLostException e) {
        LOGGER.info("Card was lost in cardrunnable", e);
        callbackHelper.callCardLost();
        // No wait for removal here: the card is already gone, so the next pass simply waits for a
        // new card.
        shouldRun = true;
      }
    }
  }

  /**
   * A push style incoming card interface (supplier).
   *
   * @return Supplier returning a card or throwing a CardLostException
   */
  public ThrowingSupplier<Card, CardLostException> getCardSupplier() {
    // Each call of the supplier waits for a new card and reports waiting and found through the
    // callbacks in that order.
    return () -> {
      callbackHelper.callWaitingForCard();

      LOGGER.info("Waiting for card");
      Card card = cardProvider.accept();

      callbackHelper.callCardFound();

      // When a verifier is given, it checks the card before the card is handed out; its exceptions
      // reach the caller.
      if (this.verifier.isPresent()) {
        this.verifier.get().verify(card);
      }

      LOGGER.info("Starting runnable with card");
      return card;
    };
  }

  /**
   * Functional interface for looper of {@link CardLostLooper#run(CardLooper)}.
   */
  public interface CardLooper {

    /**
     * Looper of {@link CardLostLooper#run(CardLooper)}.
     *
     * @throws de.zalvenex.eid.card.api.CardLostException If card no longer exists.
     * @throws StopException If looper should break.
     */
    void loop() throws CardLostException, StopException;
  }
}
