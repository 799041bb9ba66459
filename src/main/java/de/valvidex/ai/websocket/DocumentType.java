package de.valvidex.ai.websocket;

/**
 * The supported document types of this app
 */
public enum DocumentType {
    /**
     * Names are matched by Jackson against the JSON text, so an unknown value fails
     * deserialization.
     */
    PASSPORT,
    IDCARD,
    DRIVERS_LICENSE,
    DRIVERS_LICENSE_PAPER,
    RESIDENCE_PERMIT,
    RESIDENCE_PERMIT_PAPER,
    IDCARD_PAPER
}
