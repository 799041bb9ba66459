/*
 * A card-lost error with a caller-supplied message and optional cause, so CardLostException
 * handlers also catch it.
 */
package de.zalvenex.eid.card.api;

public class NoEMRTDCardException extends CardLostException {

    private static final long serialVersionUID = -5685367649724426270L;

    public NoEMRTDCardException(String message) {
        super(message);
    }

    public NoEMRTDCardException(String message, Throwable cause) {
        super(message, cause);
    }
}
