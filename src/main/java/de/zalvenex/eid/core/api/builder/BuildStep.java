package de.zalvenex.eid.core.api.builder;

import de.zalvenex.eid.core.api.process.CoreProcess;

/**
 * Builder step for the final build of the process
 */
public interface BuildStep {
  /**
   * Creates core process according to step properties
   *
   * @return core process instance
   */
  CoreProcess build();
}
