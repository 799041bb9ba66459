package de.quavibex.mobile_app.sdk.domain

/**
 * State of the qualified document signature.
 */
enum class EUserActionQesState {
    /** No qualified signature applies. */
    NOT_APPLICABLE,

    /** The document to be signed is missing. */
    DOCUMENT_MISSING,

    /** The signature is pending. */
    PENDING,

    /** The qualified signature was successful. */
    SUCCESSFUL,

    /** The qualified signature was canceled. */
    CANCELED,

    /** The qualified signature expired. */
    EXPIRED
}
