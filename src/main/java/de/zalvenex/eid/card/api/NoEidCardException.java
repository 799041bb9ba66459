package de.zalvenex.eid.card.api;

/**
 * Thrown when there is no card available for reading eID data.
 */
public class NoEidCardException extends CardLostException {

    /**
     * Extends CardLostException, so callers that only catch card loss also handle the case of
     * having no eID card.
     */
    private static final long serialVersionUID = 890655945303984161L;

    public NoEidCardException(String message) {
        super(message);
    }

    public NoEidCardException(String message, Throwable cause) {
        super(message, cause);
    }
}
