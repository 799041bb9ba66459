/*
 * Possible outcomes of one PAOS run: success, a stop, or the kind of failure.
 */
package de.zalvenex.eid.core.authentication.paos;

public enum PAOSResult {
    OK,
    CLIENT_ERROR,
    SERVER_ERROR,
    STOPPED,
    TRUSTED_CHANNEL_ESTABLISHMENT_FAILED,
    EL_NOT_SUPPORTED,
    CONNECTION_ESTABLISHMENT_ERROR,
    CONNECTION_ERROR,
    CARD_UNRECOVERABLY_LOST
}
