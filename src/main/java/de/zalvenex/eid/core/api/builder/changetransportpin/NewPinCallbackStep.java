package de.zalvenex.eid.core.api.builder.changetransportpin;

import de.zalvenex.eid.core.api.callbacks.NewPinCallback;

/**
 * Builder step that sets the newPinCallback and leads to the next step
 */
public interface NewPinCallbackStep {
  /**
   * Follows config; the card provider is set next in this chain.
   */
  CardProviderStep newPinCallback(NewPinCallback newPinCallback);
}
