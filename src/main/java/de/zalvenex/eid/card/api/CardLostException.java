/*
 * Signals a lost card connection; the constructors without a message fall back to the fixed text,
 * and a given cause is kept with the exception.
 */
package de.zalvenex.eid.card.api;

public class CardLostException extends CardException {

    private static final String MESSAGE = "Card connection lost";
    private static final long serialVersionUID = 7496648524518856177L;

    public CardLostException() {
        super(MESSAGE);
    }

    public CardLostException(String message) {
        super(message);
    }

    public CardLostException(Throwable cause) {
        super(MESSAGE, cause);
    }

    public CardLostException(String message, Throwable cause) {
        super(message, cause);
    }
}
