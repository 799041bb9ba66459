package de.zalvenex.eid.core.api.builder.changepin;

import de.zalvenex.eid.core.api.callbacks.ResultCallback;

/**
 * Builder step that sets the resultCallback and leads to the next step
 */
public interface ResultCallbackStep {
  /**
   * Takes a plain ResultCallback; the PIN password callback comes last.
   */
  PasswordCallbackStep resultCallback(ResultCallback resultCallback);
}
