package de.zalvenex.eid.core.api.passwords;

/**
 * This class represents a password used in a protocol.
 */
public interface Password {

}
