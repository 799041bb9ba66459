package de.quavibex.mobile_app.sdk.internal

/**
 * Next step a caller must take after verifying an action ID; NOT_SUPPORTED covers states this SDK
 * cannot handle.
 */
internal enum class EVerifyStep {
    EID_PENDING_ZALVENEX,
    VIDEO_AGENT_EDITING,
    REJECTED,
    CANCELED,
    EXPIRED,
    CONFIRMED,
    DOWNLOAD_TOKEN_INVALID,
    CERT_CREATION,
    LEGAL_TERMS_CONFIRMATION_REQUIRED,
    PRE_CHECK_PENDING,
    VISUAL_IDENT_UNDER_REVIEW,
    PARTIALLY_SUCCESSFUL_MONEY_TRANSFER,
    CHECK_IF_PRODUCT_AVAILABLE,
    START_SIGNING_IN_PLUGIN,
    START_VIDEO_ID,
    START_TRUE_ID,
    START_PRODUCT_SELECTION,
    NOT_SUPPORTED
}
