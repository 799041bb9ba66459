package de.codecentric.bundesanzeiger

/**
 * The outcome of an ident, sent to the Dart side as JSON: the result code and, for a failed ident,
 * the error code.
 */
class IdentResult private constructor(
    val resultCode: IdentResultCode,
    val errorCode: IdentErrorCode? = null
) {
    @Suppress("EnumEntryName")
    enum class IdentResultCode {
        success,
        canceled,
        switched,
        failed
    }

    /**
     * Only failed carries an error code. The other results always have errorCode null.
     */
    companion object {
        fun success() = IdentResult(IdentResultCode.success)
        fun canceled() = IdentResult(IdentResultCode.canceled)
        fun switched() = IdentResult(IdentResultCode.switched)
        fun failed(code: IdentErrorCode) = IdentResult(IdentResultCode.failed, code)
    }
}
