/*
 * Base for processes that work with a card which may be lost during the process. The constructor
 * builds a CallbackHelper and a CardLostLooper from the process and base contexts. process hands
 * this object to the looper as its CardLooper, and the looper drives the subclass's loop. The
 * looper's card-provider and extended-length failures become error callbacks. Subclasses get cards
 * only through getCardSupplier, and clearPassword runs in a finally block after the looper returns
 * or throws.
 */
package de.zalvenex.eid.core;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProviderException;
import de.zalvenex.eid.card.api.ELNotSupportedException;
import de.zalvenex.eid.core.api.callbacks.ResultCallback;
import de.zalvenex.eid.core.api.process.BaseContext;
import de.zalvenex.eid.core.callback.CallbackHelper;
import de.zalvenex.eid.core.card.CardLostLooper;
import de.zalvenex.eid.core.support.ThrowingSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class CardLoopingRunnable extends CoreProcessRunnable implements CardLostLooper.CardLooper {
  private static final Logger LOGGER = LoggerFactory.getLogger(CardLoopingRunnable.class);

  private final CallbackHelper callbackHelper;
  private final CardLostLooper cardLostLooper;

  CardLoopingRunnable(final CoreProcessImpl.ProcessContext processContext,
          final BaseContext<? extends ResultCallback> baseContext) {
    callbackHelper = new CallbackHelper(processContext.getCallbackManager(), baseContext);
    cardLostLooper = new CardLostLooper(
            processContext.getStoppable(), baseContext.cardProvider(),
            callbackHelper, baseContext.config().getCardConnectionVerifier());
  }

  @Override
  CallbackHelper getCallbackHelper() {
    return callbackHelper;
  }

  /**
   * Subclass constructors can pass this supplier to their PACE executors because cardLostLooper is
   * assigned here, before the subclass constructor body runs.
   */
  ThrowingSupplier<Card, CardLostException> getCardSupplier() {
    return cardLostLooper.getCardSupplier();
  }

  @Override
  void process() throws StopException {
    try {
      cardLostLooper.run(this);
    } catch (final CardProviderException e) {
      LOGGER.error("CardLostLooper received unrecoverable card provider exception", e);
      callbackHelper.callError();
    } catch (final ELNotSupportedException e) {
      LOGGER.error("Extended Length not supported by device", e);
      callbackHelper.callExtendedLengthNotSupported();
    } finally {
      // This runs in finally, so the password is wiped even when a StopException passes on to
      // CoreProcessRunnable.
      clearPassword();
    }
  }

  /**
   * Subclasses wipe the password held by their PACE executor. It is reached on every exit from
   * process, including the StopException path.
   */
  abstract void clearPassword();

}
