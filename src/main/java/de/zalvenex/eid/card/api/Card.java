package de.zalvenex.eid.card.api;

/**
 * Card platform specific class to transceive data with the card.
 */
public interface Card {

    /**
     * Transceives command to card and returns response.
     *
     * @param command
     *            to be send
     * @return response received by sending the command
     * @throws CardLostException
     *             if card is lost
     * @throws CardProcessingException
     *             in case of error during response evaluation
     */
    <R> R transceive(CommandAPDU<R> command) throws CardLostException, CardProcessingException;
}
