package de.zalvenex.eid.core.api.builder.unblockpin;

import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;

/**
 * Builder step that sets the cardStatusCallback and leads to the next step
 */
public interface CardStatusCallbackStep {
  /**
   * Follows the dispatcher step; the result callback is set next.
   */
  ResultCallbackStep cardStatusCallback(CardStatusCallback cardStatusCallback);
}
