/*
 * A card-lost error for the card provider, so handlers catching CardLostException also catch it.
 */
package de.zalvenex.eid.card.api;

public class CardProviderException extends CardLostException {

    private static final long serialVersionUID = -7043209484166134905L;

    public CardProviderException(String message) { super(message); }

    public CardProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
