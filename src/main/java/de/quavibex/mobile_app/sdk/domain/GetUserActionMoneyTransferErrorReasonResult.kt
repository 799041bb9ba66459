package de.quavibex.mobile_app.sdk.domain

/**
 * Result holding the user action status and the money transfer error reason.
 *
 * @property userActionStatus Status of the user action.
 *
 * @property moneyTransferErrorReason Reason of the money transfer error.
 */
class GetUserActionMoneyTransferErrorReasonResult(
    val userActionStatus: UserActionStatus,
    val moneyTransferErrorReason: EMoneyTransferErrorReason
)
