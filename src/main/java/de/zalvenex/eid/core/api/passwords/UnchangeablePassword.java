package de.zalvenex.eid.core.api.passwords;

/**
 * A password that cannot be changed.
 */
public interface UnchangeablePassword extends Password {
}
