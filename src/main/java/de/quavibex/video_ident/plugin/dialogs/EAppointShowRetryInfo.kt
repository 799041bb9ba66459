package de.quavibex.video_ident.plugin.dialogs

/**
 * Indicates, if a retry info should be shown on the appointment picker.
 *
 * @property showMilliseconds shows the retry info for this time [milliseconds].
 * Has no effect if [NONE] is specified.
 */
enum class EAppointShowRetryInfo(val showMilliseconds: Int) {
    /** Do not show the retry info*/
    NONE(0),
    /** Shows the retry info because of a technical failure*/
    FAILED_TECHNICAL(7000),
    /** Shows the retry info because the previously selected appointment was no longer available*/
    FAILED_APPOINTMENT_NOT_AVAILABLE(8000),
}
