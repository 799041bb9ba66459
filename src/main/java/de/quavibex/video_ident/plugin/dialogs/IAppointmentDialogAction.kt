/*
 * Receives the dialog's button result: true for positive, false for negative.
 */
package de.quavibex.video_ident.plugin.dialogs

interface IAppointmentDialogAction {
    fun execute(positiveButtonPressed: Boolean)
}
