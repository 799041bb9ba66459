/*
 * Holds a version number made of a required major part and optional minor and sub-minor parts. The
 * one-argument constructor passes nulls to the full constructor, which wraps each optional part in
 * Optional.ofNullable.
 */
package de.zalvenex.eid.paos.models.output;

import de.zalvenex.eid.core.support.Optional;

public class Version {

  private final int major;
  private final Optional<Integer> minor;
  private final Optional<Integer> subMinor;

  public Version(int major) {
    this(major, null, null);
  }

  public Version(final int major, final Integer minor, final Integer subMinor) {
    this.major = major;
    this.minor = Optional.ofNullable(minor);
    this.subMinor = Optional.ofNullable(subMinor);
  }

  public int getMajor() {
    return major;
  }

  public Optional<Integer> getMinor() {
    return minor;
  }

  public Optional<Integer> getSubMinor() {
    return subMinor;
  }
}
