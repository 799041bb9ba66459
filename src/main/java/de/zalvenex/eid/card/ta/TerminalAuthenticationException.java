/*
 * A checked exception for failures during terminal authentication, carrying a message and
 * optionally the underlying cause.
 */
package de.zalvenex.eid.card.ta;

public class TerminalAuthenticationException extends Exception {

	private static final long serialVersionUID = -7085340782975147436L;

	public TerminalAuthenticationException(final String message) {
		super(message);
	}

	public TerminalAuthenticationException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
