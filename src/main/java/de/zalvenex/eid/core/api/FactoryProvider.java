package de.zalvenex.eid.core.api;

/**
 * Entry point for usage of the {@link de.zalvenex.eid.core} modules library
 */
public final class FactoryProvider {
  /**
   * Private so the class serves only as a holder for its static factory methods and is never
   * instantiated.
   */
  private FactoryProvider() {
  }

  /**
   * A factory to create all predefined processes
   *
   * @return factory
   */
  public static ProcessFactory createProcessFactory() {
    // Each call returns a new factory, so callers never share factory state.
    return new ProcessFactory();
  }

  /**
   * A factory to create all passwords
   *
   * @return factory
   */
  public static PasswordFactory createPasswordFactory() {
    return new PasswordFactory();
  }
}
