package de.quavibex.mobile_app.sdk.domain

/**
 * The products that the App chooses for identification.
 */
enum class EProduct {
    /** Pay ident, processed on the server. */
    PAY_IDENT_ON_SERVER,

    /** Autoident, processed on the server. */
    AUTO_IDENT_ON_SERVER,

    /** Videoident. */
    VIDEO_IDENT,

    /** Direct sign ident, processed on the server. */
    SIGN_ID_DIRECT_ON_SERVER,

    /** eID identification. */
    EID
}
