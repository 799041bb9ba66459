/*
 * Exception for a status word the caller did not expect.
 */
package de.zalvenex.eid.card;

import de.zalvenex.eid.card.api.CardProcessingException;

public class StatusWordException extends CardProcessingException {

    private static final long serialVersionUID = -7339262703355668847L;

    /**
     * %04X shows a negative short as its four unsigned hex digits, so (short) 0x9000 reads
     * "0x9000".
     */
    public StatusWordException(short statusWord) {
        super(String.format("Unexpected status word 0x%04X", statusWord));
    }

}
