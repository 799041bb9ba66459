package de.zalvenex.eid.card.api;

/**
 * Handler of response bytes.
 * @param <R> objects describing the response of card
 */
public interface ResponseAPDUHandler<R> {

  /**
   * Handles response APDU according ISO 7816-4.
   * @param responseAPDU to be handled
   * @return retrieved objects
   */
  R handle(ResponseAPDU responseAPDU) throws CardProcessingException;

}
