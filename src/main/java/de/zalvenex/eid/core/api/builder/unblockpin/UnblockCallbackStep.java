package de.zalvenex.eid.core.api.builder.unblockpin;

import de.zalvenex.eid.core.api.callbacks.UnblockCallback;

/**
 * Builder step that sets the unblockCallback and leads to the next step
 */
public interface UnblockCallbackStep {
  /**
   * The card provider step comes next; the unblock callback cannot be skipped.
   */
  CardProviderStep unblockCallback(UnblockCallback unblockCallback);
}
