/*
 * Lists the result codes the tasks report. Each code carries a lookup key, an Android string
 * resource ID and a private flag. Each constant is a single shared instance, so the mutable
 * messageText and title fields act as global state: a value written by one task stays visible to
 * every later holder of the same constant.
 */
package de.quavibex.auto_ident_on_server_product_plugin.task

import de.quavibex.auto_ident_on_server_product_plugin.R

enum class EApiResult(val messageKey: String, val messageID: Int, private val fatal: Boolean) {
    /**
     * SUCCESS uses 0 instead of an R.string ID, so it has no user-facing resource to resolve.
     */
    SUCCESS("api_success", 0, false),
    ACTIONID_NOT_FOUND("apierror_actionid_not_found", R.string.apierror_actionid_not_found, false),
    ACTIONID_NOT_VALID("apierror_actionid_not_valid", R.string.apierror_actionid_not_valid, false),
    IO_FAILURE("apierror_io_failure", R.string.apierror_io_failure, false),
    ILLEGAL_ARGUMENT("apierror_illegal_argument", R.string.apierror_illegal_argument, true),
    ILLEGAL_STATE("apierror_illegal_state", R.string.apierror_illegal_state, true),
    SERVICE_UNAVAILABLE(
        "apierror_service_unavailable",
        R.string.apierror_service_unavailable,
        true
    ),
    SESSION_EXPIRED("apierror_session_expired", R.string.apierror_session_expired, true),
    CERTIFICATE_PINNING_FAILED(
        "apierror_certificate_pinning_failed",
        R.string.apierror_certificate_pinning_failed,
        true
    ),
    NOT_AUTHENTICATED("apierror_not_authenticated", R.string.apierror_not_authenticated, true),
    NOT_AUTHORIZED("apierror_not_authorized", R.string.apierror_not_authorized, true),
    LEGAL_CONFIRMATION_MISSING(
        "legal_notices_error",
        R.string.apierror_legalnotices_missing,
        false
    ),
    INSUFFICIENT_PRODUCT_CAPABILITIES(
        "insufficient_product_capabilities",
        R.string.apierror_insufficient_product_capabilities,
        false
    ),
    USER_ACTION_NOT_FOUND("apierror_useraction_not_found", R.string.apierror_useraction_not_found,false),
    DOMAIN_CONVERT_FAILED("apierror_domain_convert_failed", R.string.apierror_domain_convert_failed,false),
    /**
     * IO_500, GENERIC_IO, IO and IO_FAILURE all point at the same string resource. Code that must
     * tell them apart has to compare the constant or its messageKey, not messageID.
     */
    IO_500("apierror_IO_500", R.string.apierror_io_failure,false),
    GENERIC_IO("apierror_generic_io", R.string.apierror_io_failure,false),
    IO("apierror_io", R.string.apierror_io_failure,false),
    ACCESS_DENIED("apierror_access_denied", R.string.apierror_access_denied,true),

    TAN_INCORRECT("apierror_tan_incorrect", R.string.apierror_tan_incorrect, false),
    TAN_ILLEGAL_STATE("apierror_tan_illegal_state", R.string.apierror_tan_illegal_state, false);



    /** Message text passed back to the caller together with the result. */
    var messageText = ""

    /**
     * Like messageText, this is one mutable value per constant, shared by all results that use it.
     */
    var title = ""
}
