/*
 * Checked failure of a PACE run, carrying a message or a cause; its constructors are
 * package-private, so only this package creates it.
 */
package de.zalvenex.eid.core.pace;

public class PaceExecutionException extends Exception { // NOSONAR must be an exception

  private static final long serialVersionUID = 5382144623365269139L;

  PaceExecutionException(String message) {
    super(message);
  }

  PaceExecutionException(Exception ex) {
    super(ex);
  }

}
