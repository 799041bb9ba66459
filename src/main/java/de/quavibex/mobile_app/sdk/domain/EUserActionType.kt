package de.quavibex.mobile_app.sdk.domain

/**
 * Type of the user action.
 */
enum class EUserActionType {
    /** Age of at least 16 years. */
    AGE_16,

    /** Age of at least 18 years. */
    AGE_18,

    /** Age of at least 21 years. */
    AGE_21,

    /** Certificate. */
    CERT,

    /** Qualified electronic signature. */
    SIG,

    /** Document signing. */
    DOC,

    /** Pass. */
    PASS
}
