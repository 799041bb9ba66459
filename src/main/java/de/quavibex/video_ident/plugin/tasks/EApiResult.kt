/*
 * Lists the result codes the plugin's tasks return, each carrying a message key, a string resource
 * ID, a fatal flag, and mutable message text and title.
 */
package de.quavibex.video_ident.plugin.tasks

import de.quavibex.video_ident.R

/**
 * A messageID of 0 marks constants with no string resource attached; Android never assigns 0 as a
 * resource ID.
 */
enum class EApiResult(key: String, messageID: Int, fatal: Boolean) {
    SUCCESS("api_success", 0, false),
    USER_ACTION_NOT_FOUND("apierror_actionid_not_found", R.string.apierror_actionid_not_found, false),
    ACTIONID_NOT_VALID("apierror_actionid_not_valid", R.string.apierror_actionid_not_valid, false),
    NOT_AUTHORIZED("apierror_access_denied", R.string.apierror_access_denied, true),
    IO_FAILURE("apierror_io_failure", R.string.apierror_io_failure, false),
    ILLEGAL_ARGUMENT("apierror_illegal_argument", R.string.apierror_illegal_argument, true),
    ILLEGAL_STATE("apierror_illegal_state", R.string.apierror_illegal_state, true),
    TAN_INCORRECT("apierror_tan_incorrect", R.string.apierror_tan_incorrect, false),
    TAN_ILLEGAL_STATE("apierror_tan_illegal_state", R.string.apierror_tan_illegal_state, false),
    APPOINTMENT_NOT_AVAILABLE(
        "apierror_appointment_not_available",
        R.string.apierror_appointment_not_available,
        true
    ),
    /**
     * Returned by GetInternalConfigurationTask when the SDK throws EndUserException.
     */
    SHOW_ENDUSERDIALOG("apierror_show_enduserdialog", 0, true),
    SESSION_EXPIRED("apierror_session_expired", R.string.apierror_session_expired, true),
    CERTIFICATE_PINNING_FAILED(
        "apierror_certificate_pinning_failed",
        R.string.apierror_certificate_pinning_failed,
        true
    ),
    SERVICE_UNAVAILABLE("apierror_service_unavailable", R.string.service_unavailable, true),
    /**
     * Shares its key with NOT_AUTHENTICATED, so a lookup by messageKey cannot tell the two apart;
     * ConfirmAppointmentTask returns this one.
     */
    FAILURE_NOT_AUTHENTICATED("apierror_not_authenticated", 0, true),
    DOMAIN_CONVERSION("apierror_domain_conversion", 0, true),
    NOT_AUTHENTICATED("apierror_not_authenticated", 0, true),
    /**
     * Used by GetInternalConfigurationTask where the other tasks return DOMAIN_CONVERSION for the
     * same exception.
     */
    DOMAIN_CONVERT_FAILED("apierror_domain_convert_failed",0, false),
    IO_500("apierror_IO_500",0, false),
    GENERIC_IO("apierror_generic_io", 0, false),
    IO("apierror_io", 0, false);


    /**
     * String for message
     */
    val messageKey: String

    /**
     * Message string resource ID
     */
    val messageID: Int

    // defines whether an api error is fatal
    val fatal: Boolean

    /**
     * error message text
     */
    var messageText: String? = null

    /**
     * Error's title
     */
    var title: String

    /**
     * Each constant is created once, so messageText and title are shared by every use of that
     * constant until overwritten; title starts empty and messageText starts null.
     */
    init {
        messageKey = key
        this.messageID = messageID
        this.fatal = fatal
        title = ""
    }
}
