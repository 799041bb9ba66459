package de.zalvenex.eid.card.api;

import de.zalvenex.eid.core.support.Optional;

/**
 * Implementations must keep data non-null and use an empty Optional when the response carries no
 * data.
 */
public interface ResponseAPDU {

    /**
     * @return the SW value
     */
    short getSW();

    /**
     * MUST be set for successful and failed responses.
     * @return the data or no value if data not present (failed response)
     */
    Optional<byte[]> getData();
}
