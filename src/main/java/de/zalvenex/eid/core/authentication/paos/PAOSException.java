/*
 * Checked exception signalling a failed PAOS step, carrying a message and optionally its
 * underlying cause.
 */
package de.zalvenex.eid.core.authentication.paos;

public class PAOSException extends Exception {

    private static final long serialVersionUID = -5464938882974972224L;

    public PAOSException(String message) {
        super(message);
    }

    public PAOSException(String message, Exception e) {
        super(message, e);
    }

}
