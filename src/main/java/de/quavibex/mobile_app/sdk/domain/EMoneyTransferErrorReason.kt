package de.quavibex.mobile_app.sdk.domain

/**
 * External money transfer error reasons.
 */
enum class EMoneyTransferErrorReason {
    /** Other error reason. */
    OTHER,

    /** Account holder mismatch. */
    ACCOUNT_HOLDER_MISMATCH
}
