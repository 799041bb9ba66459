package de.zalvenex.eid.core;

/**
 * A final checked NetworkingException that always carries both a message and a cause, and adds
 * nothing else.
 */
public final class ConnectionBuilderException extends NetworkingException {

  private static final long serialVersionUID = -2123179416588537780L;

  public ConnectionBuilderException(final String s, final Throwable cause) {
    super(s, cause);
  }
}
