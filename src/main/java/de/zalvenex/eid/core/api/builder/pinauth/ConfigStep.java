package de.zalvenex.eid.core.api.builder.pinauth;

import de.zalvenex.eid.core.api.process.Config;

/**
 * Builder step that sets the config and leads to the next step
 */
public interface ConfigStep {
  /**
   * Config leads straight to the TC token URL for PIN authentication.
   */
  TCTokenUrlStep config(Config config);
}
