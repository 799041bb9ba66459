/*
 * Package-private base for card errors, which passes a message and an optional cause to Exception.
 */
package de.zalvenex.eid.card.api;

class CardException extends Exception {

    private static final long serialVersionUID = 221030770906167936L;

    CardException(String message) {
        super(message);
    }

    CardException(String message, Throwable cause) {
        super(message, cause);
    }
}
