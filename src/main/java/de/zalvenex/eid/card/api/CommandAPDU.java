package de.zalvenex.eid.card.api;

/**
 * ISO 7816-4 compliant command APDU.
 * @param <R> objects describing the response of card
 */
public interface CommandAPDU<R> {

    /**
     * @return if the CommandAPDU is encoded extended length
     */
    boolean isExtendedLength();

    /**
     * @return the case of the CommandAPDU
     */
    Case getCase();

    /**
     * @return the CLA of the CommandAPDU
     */
    CLA getCLA();

    /**
     * @return bytes of the CommandAPDU
     */
    ByteArray getBytes();

    /**
     * @return object handling response bytes
     */
    ResponseAPDUHandler<R> getResponseHandler();
}
