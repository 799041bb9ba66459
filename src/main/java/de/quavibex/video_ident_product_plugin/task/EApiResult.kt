/*
 * Lists the outcomes that the task classes report back. Each constant pairs a lookup key with a
 * string resource id and carries mutable title and message text. A task picks a constant by the
 * exception it catches and may write messageText onto it. Because each constant is a single shared
 * instance, that text persists across tasks until it is replaced.
 */
package de.quavibex.video_ident_product_plugin.task

import de.quavibex.video_ident_product_plugin.R

/**
 * Defines an enum that maps messages about the result
 * of using the API. Note that these are NOT the errors
 * of video-ident (i.e. working with the product process),
 * only the API.
 */
enum class EApiResult constructor(stringRef: String, id: Int,
                                  private val fatal: Boolean) {
    /**
     * SUCCESS has no string resource; its id is 0, which Android never assigns to a resource.
     */
    SUCCESS("api_success", 0, false),
    ACTIONID_NOT_FOUND("apierror_actionid_not_found", R.string.apierror_actionid_not_found, false),
    ACTIONID_NOT_VALID("apierror_actionid_not_valid", R.string.apierror_actionid_not_valid, false),
    ACCESS_DENIED("apierror_access_denied", R.string.apierror_access_denied, true),
    IO_FAILURE("apierror_io_failure", R.string.apierror_io_failure, false),
    ILLEGAL_ARGUMENT("apierror_illegal_argument", R.string.apierror_illegal_argument, true),
    ILLEGAL_STATE("apierror_illegal_state", R.string.apierror_illegal_state, true),
    SERVICE_UNAVAILABLE("apierror_service_unavailable", R.string.apierror_service_unavailable, true),
    SESSION_EXPIRED("apierror_session_expired", R.string.apierror_session_expired, true),
    CERTIFICATE_PINNING_FAILED("apierror_certificate_pinning_failed", R.string.apierror_certificate_pinning_failed, true),
    NOT_AUTHENTICATED("apierror_not_authenticated", R.string.apierror_not_authenticated, true),
    NOT_AUTHORIZED("apierror_not_authorized", R.string.apierror_not_authorized, true),
    /**
     * These two take their resource ids from the R class of the video_ident package rather than
     * from this plugin's own R.
     */
    TAN_INCORRECT("apierror_tan_incorrect", de.quavibex.video_ident.R.string.apierror_tan_incorrect, false),
    TAN_ILLEGAL_STATE("apierror_tan_illegal_state", de.quavibex.video_ident.R.string.apierror_tan_illegal_state, false),
    LEGAL_CONFIRMATION_MISSING("legal_notices_error", R.string.apierror_legalnotices_missing, false),
    USER_ACTION_NOT_FOUND("apierror_useraction_not_found", R.string.apierror_useraction_not_found, false),
    DOMAIN_CONVERT_FAILED("apierror_domain_convert_failed", R.string.apierror_domain_convert_failed, false),
    /**
     * IO_500, GENERIC_IO and IO reuse the display text of IO_FAILURE; only their messageKey tells
     * them apart.
     */
    IO_500("apierror_IO_500", R.string.apierror_io_failure, false),
    GENERIC_IO("apierror_generic_io", R.string.apierror_io_failure, false),
    IO("apierror_io", R.string.apierror_io_failure, false),
    INSUFFICIENT_PRODUCT_CAPABILITIES("insufficient_product_capabilities", R.string.apierror_insufficient_product_capabilities, false);

    /**
     * Empty until a task stores exception text here, and never reset by the tasks between uses.
     */
    var messageText: String = ""
    var title: String = ""

    @Suppress("MemberVisibilityCanBePrivate")
    val messageKey: String = stringRef

    /**
     * The value is 0 for SUCCESS and an R.string id for every other constant.
     */
    val messageID = id
}
