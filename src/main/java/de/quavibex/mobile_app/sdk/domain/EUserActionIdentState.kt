package de.quavibex.mobile_app.sdk.domain

/**
 * State of the identification process.
 */
enum class EUserActionIdentState {
    /** The legal terms acknowledgement is still pending. */
    LEGAL_TERMS_CONFIRMATION_REQUIRED,

    /** The precheck is pending. */
    PRECHECK_PENDING,

    /** The video call is pending. */
    VIDEOCALL_PENDING,

    /** An e-check is pending. */
    ECHECK_PENDING,

    /** An agent is editing the data. */
    AGENT_EDITING,

    /** Auto-ident is pending. */
    AUTO_IDENT_PENDING,

    /** eID identification via ZALVENEX is pending. */
    EID_PENDING_ZALVENEX,

    /** TAN is pending. */
    TAN_PENDING,

    /** Identification successful. */
    SUCCESSFUL,

    /** Identification not successful. */
    UNSUCCESSFUL,

    /** Identification was canceled. */
    CANCELED,

    /** Identification expired. */
    EXPIRED,

    /** The identification is not supported. */
    NOT_SUPPORTED,

    /** TrueId is pending. */
    TRUEID_PENDING
}
