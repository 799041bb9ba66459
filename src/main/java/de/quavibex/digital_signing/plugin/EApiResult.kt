/*
 * Lists the outcomes of plugin API calls, success plus the error kinds, with chainable setters
 * that attach an extra string or integer to the returned constant.
 */
package de.quavibex.digital_signing.plugin

enum class EApiResult {
    SUCCESS,
    ILLEGAL_ARGUMENT,
    NOT_AUTHENTICATED,
    NOT_AUTHORIZED,
    USERACTION_NOT_FOUND,
    ILLEGAL_STATE,
    SERVICE_UNAVAILABLE,
    SESSION_EXPIRED,
    IO_500,
    GENERIC_IO,
    DOMAIN_CONVERT_FAILED,
    LEGAL_TERM_REQUIRED_MISSING,
    IO,
    USER_ACTION_NOT_FINISHED,
    TAN_DELIVERY_FAILED,
    TAN_INCORRECT,
    TAN_ILLEGAL_STATE,
    SECURITY_QUESTION_FAILED,
    JOINT_USERACTION_LOCKED,
    USER_ACTION_NOT_FOUND,
    END_USER_EXCEPTION,

    TAN_DELIVERY_498_TOO_MANY_TRIES,
    TAN_DELIVERY_498_FAILED_FATAL,
    TAN_VERIFY_498_NO_TAN_REQUESTED,
    TAN_VERIFY_498_TAN_EXPIRED,
    TAN_VERIFY_498_TOO_MANY_TRIES;

    /**
     * Enum constants are single shared instances, so a value set here is seen by every holder of
     * that constant until it is set again.
     */
    var additionalValue: Int? = null
        private set
    var additionalInfo = ""
        private set

    /**
     * Returns the same constant so calls can be chained, as in
     * TAN_INCORRECT.additionalValue(2).additionalInfo(text).
     */
    fun additionalInfo(additionalInfo: String): EApiResult {
        this.additionalInfo = additionalInfo
        return this
    }

    fun additionalValue(additionalValue: Int?): EApiResult {
        this.additionalValue = additionalValue
        return this
    }
}
