package de.zalvenex.eid.paos.models.output;

/**
 * Name and version of the eID client, sent in StartPAOS.
 */
public class UserAgent {

  /**
   * The constructor checks neither field, so both may be null.
   */
  private final String name;
  private final Version version;

  public UserAgent(String name, Version version) {
    this.name = name;
    this.version = version;
  }

  public String getName() {
    return name;
  }

  public Version getVersion() {
    return version;
  }
}
