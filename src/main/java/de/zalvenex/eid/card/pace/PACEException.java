/*
 * Checked exception for a failed PACE run, with an optional underlying cause.
 */
package de.zalvenex.eid.card.pace;

public class PACEException extends Exception {

  private static final long serialVersionUID = -8456847679370999228L;

  public PACEException(String message) {
    super(message);
  }

  public PACEException(String message, Throwable cause) {
    super(message, cause);
  }

}
