package de.zalvenex.eid.core.api;

import de.zalvenex.eid.core.api.builder.CanAuthenticationBuilder;
import de.zalvenex.eid.core.api.builder.ChangePinBuilder;
import de.zalvenex.eid.core.api.builder.ChangeTransportPinBuilder;
import de.zalvenex.eid.core.api.builder.PinAuthenticationBuilder;
import de.zalvenex.eid.core.api.builder.UnblockPinBuilder;
import de.zalvenex.eid.core.api.builder.changepin.ConfigStep;

/**
 * Factory to create all predefined processes
 */
public class ProcessFactory {
  /**
   * To change pin code of the card
   *
   * @return builder config step
   */
  public ConfigStep changePin() {
    // The builder is returned typed as its first step, so callers must start with config before
    // any other setter.
    return new ChangePinBuilder();
  }

  /**
   * To change transport pin code from default to any of customs
   *
   * @return builder config step
   */
  public de.zalvenex.eid.core.api.builder.changetransportpin.ConfigStep changeTransportPin() {
    // Fully qualified return type because each process has its own ConfigStep interface in a
    // separate package.
    return new ChangeTransportPinBuilder();
  }

  /**
   * To unblock pin code if it was blocked
   *
   * @return builder config step
   */
  public de.zalvenex.eid.core.api.builder.unblockpin.ConfigStep unblockPin() {
    // Each call yields a fresh builder, since a builder holds mutable state and should not be
    // reused across processes.
    return new UnblockPinBuilder();
  }

  /**
   * To authenticate into the personalId
   *
   * @return builder config step
   */
  public de.zalvenex.eid.core.api.builder.pinauth.ConfigStep pinAuthentication() {
    // The returned step chain fixes the order in which properties must be supplied before build.
    return new PinAuthenticationBuilder();
  }

  /**
   * To authenticate into the restricted personalId
   *
   * @return builder config step
   */
  public de.zalvenex.eid.core.api.builder.canauth.ConfigStep canAuthentication() {
    // Like the others, a new builder per call; the step interfaces enforce config first.
    return new CanAuthenticationBuilder();
  }
}
