/*
 * Checked exception carrying a message and a cause. Its constructor is package-private, so only
 * this package can create one.
 */
package de.zalvenex.eid.core.authentication;

public class TCTokenException extends Exception {

    private static final long serialVersionUID = 7002148866080960094L;

    TCTokenException(String message, Exception cause) {
        super(message, cause);
    }

}
