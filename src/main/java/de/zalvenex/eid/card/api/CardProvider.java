package de.zalvenex.eid.card.api;

/**
 * Expected order is accept, then work with the card, then waitForRemoval, and close when done;
 * both waits block the calling thread.
 */
public interface CardProvider {

    /**
     * Blocking waits for accepting a card.
     *
     * @return card object
     * @throws CardLostException
     *             in case of error communicating with card / removal of card
     */
    Card accept() throws CardLostException;

    /**
     * Blocking wait for user to remove card from terminal
     */
    void waitForRemoval();

    /**
     * Closes the provider.
     */
    void close();

}
