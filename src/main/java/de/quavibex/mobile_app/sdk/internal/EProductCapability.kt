/*
 * Names product capabilities as a closed set of enum constants, each with a V1 suffix in its name.
 * Nothing is stored beyond the constant names and their declaration order.
 */
package de.quavibex.mobile_app.sdk.internal

enum class EProductCapability {
    VIDEO_IDENT_V1,
    PRECHECK_VIDEO_IDENT_V1,
    BANK_IDENT_V1,
    EXTERNAL_MONEY_TRANSFER_V1,
    INTERNAL_MONEY_TRANSFER_V1,
    DIGITAL_SIGNING_V1,
    SIGNING_PROVIDER_SMS_API_V1,
    ECHECK_V1,
    EIDENT_V1,
    GERMAN_EID_V1,
    SELF_IDENT_V1,
    SELF_IDENT_ID_HOLOGRAM_V1,
    SELF_IDENT_ID_RECORD_VIDEO_V1,
    DOCUMENT_SCANNER_ON_DEVICE_V1,
    DOCUMENT_SCANNER_ON_SERVER_V1
}
