/*
 * Checked exception signalling a failed Chip Authentication, carrying a message and optionally the
 * underlying cause.
 */
package de.zalvenex.eid.card.ca;

public class ChipAuthenticationException extends Exception {

  private static final long serialVersionUID = 3241085896046030477L;

  public ChipAuthenticationException(String message) {
    super(message);
  }

  public ChipAuthenticationException(String message, Throwable cause) {
    super(message, cause);
  }

}
