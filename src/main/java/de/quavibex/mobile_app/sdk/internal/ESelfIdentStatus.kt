package de.quavibex.mobile_app.sdk.internal

/**
 * Lists self-ident outcome states, from VALID through several error and expiry cases.
 */
enum class ESelfIdentStatus {
    VALID,
    INVALID_RECOGNITION,
    INVALID_SELF_IDENT,
    DOCUMENT_EXPIRED,
    PAGE_MISSING,
    PORTRAIT_MISSING,
    ERROR,
    FATAL_ERROR,
    USER_ACTION_EXPIRED
}
