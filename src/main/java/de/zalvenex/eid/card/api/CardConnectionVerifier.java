package de.zalvenex.eid.card.api;

/**
 * Verifier whether the access to card is still valid.
 */
public interface CardConnectionVerifier {

    /**
     * Verifies the card connection and throws exception if the connection is
     * lost
     *
     * @throws CardLostException
     */
    void verify(Card card) throws CardLostException;
}
