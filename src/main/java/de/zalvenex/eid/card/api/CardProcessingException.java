/*
 * Reports a failure while evaluating card data; each constructor wraps the caller's message in a
 * fixed prefix, so "bad tag" becomes "Error occured during data process: bad tag".
 */
package de.zalvenex.eid.card.api;

/**
 * Thrown in case of response evaluation is not possible.
 */
public class CardProcessingException extends CardException {

    private static final String MESSAGE_FORMAT = "Error occured during data process: %s";
    private static final long serialVersionUID = -3495261060063034625L;

    public CardProcessingException(String message) {
        super(String.format(MESSAGE_FORMAT, message));
    }

    public CardProcessingException(String message, Throwable cause) {
        super(String.format(MESSAGE_FORMAT, message), cause);
    }
}
