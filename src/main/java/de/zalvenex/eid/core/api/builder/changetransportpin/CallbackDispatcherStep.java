package de.zalvenex.eid.core.api.builder.changetransportpin;

import de.zalvenex.eid.callback.CallbackDispatcher;

/**
 * Builder step that sets the callbackDispatcher and leads to the next step
 */
public interface CallbackDispatcherStep {
  /**
   * Follows the card provider step; the card status callback comes next.
   */
  CardStatusCallbackStep callbackDispatcher(CallbackDispatcher callbackDispatcher);
}
