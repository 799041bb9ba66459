/*
 * Abstract checked base for networking failures. Its protected constructors mean only subclasses
 * such as ConnectionBuilderException are created.
 */
package de.zalvenex.eid.core;

public abstract class NetworkingException extends Exception {

  private static final long serialVersionUID = 2143901014853821058L;

  protected NetworkingException(final String s) {
    super(s);
  }

  protected NetworkingException(final String s, final Throwable cause) {
    super(s, cause);
  }
}
