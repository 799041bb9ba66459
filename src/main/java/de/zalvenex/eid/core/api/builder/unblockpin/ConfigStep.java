package de.zalvenex.eid.core.api.builder.unblockpin;

import de.zalvenex.eid.core.api.process.Config;

/**
 * Builder step that sets the config and leads to the next step
 */
public interface ConfigStep {
  /**
   * For unblocking, config leads to the unblock callback step, not a password step.
   */
  UnblockCallbackStep config(Config config);
}
