/*
 * Builds and shows the themed dialogs for the signing flow: error messages, info notes, a TAN
 * progress spinner and prompts to save documents. Most helpers take a nullable Activity and do
 * nothing when it is null, destroyed or finishing, so calls made after the screen is torn down are
 * dropped. Button taps are forwarded to optional ISimpleAction callbacks, and a null callback
 * makes the button only dismiss the dialog. The @JvmStatic annotation lets Java callers use these
 * helpers as static methods. quickInfo lacks it, so Java code has to call it through
 * PluginAlerts.INSTANCE.
 */
package de.quavibex.digital_signing.plugin

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import de.quavibex.android_ui_components.R as UiR
import kotlin.jvm.JvmStatic

object PluginAlerts {

    @JvmStatic
    fun showNetworkError(
        activity: Activity?,
        positiveAction: ISimpleAction?,
        negativeAction: ISimpleAction?
    ) {
        // Showing a dialog on an Activity whose window is going away can throw, so the call is
        // skipped instead and no callback ever runs.
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setTitle(R.string.error_title)
                .setMessage(R.string.network_error_message)
                .setPositiveButton(R.string.retry_button)
                { _, _ ->
                    positiveAction?.action()
                }
                .setNegativeButton(R.string.cancel_button)
                { _, _ ->
                    negativeAction?.action()
                }
                .setCancelable(false)
                .show()
        }
    }

    @JvmStatic
    fun showInvalidTANError(
        activity: Activity?,
        positiveAction: ISimpleAction?
    ) {
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            // The builder keeps its default and the dialog stays cancelable, so dismissing it with
            // Back skips positiveAction.
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setTitle(R.string.error_title)
                .setMessage(R.string.apierror_tan_incorrect)
                .setPositiveButton(R.string.ok_button) { _, _ -> positiveAction?.action() }
                .show()
        }
    }

    @JvmStatic
    fun showInfoEmptyTAN(activity: Activity?) {
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setTitle(R.string.info_title)
                .setMessage(R.string.message_empty_tan)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        }
    }

    @JvmStatic
    fun showInfoCheckLegalTerms(activity: Activity?) {
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setTitle(R.string.legal_references)
                .setMessage(R.string.legal_notices_error)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        }
    }

    @JvmStatic
    fun showInfoSaveSignedDocument(activity: Activity?) {
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setTitle(R.string.info_title)
                .setMessage(R.string.save_signeddoc_info)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        }
    }

    @JvmStatic
    fun showProgressVerifyTAN(activity: Activity): ProgressDialog {
        // Unlike the alert helpers, this one has no guard, so the Activity must be alive when it
        // is called. The theme is applied through a ContextThemeWrapper because this
        // ProgressDialog constructor takes only a Context.
        val dialog = ProgressDialog(
            ContextThemeWrapper(
                activity,
                UiR.style.WebId_PluginTheme_ProgressDialogTheme
            )
        )
        dialog.setTitle(R.string.please_wait)
        dialog.setMessage(activity.getString(R.string.confirming_tan_button_text))
        // Back cannot close the spinner, so it stays until the caller dismisses the returned
        // dialog.
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * title and message are passed straight to the builder, so callers can show text that does not
     * come from resources.
     */
    fun quickInfo(activity: FragmentActivity?, title: String?, message: String?) {
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        }
    }

    @JvmStatic
    fun downloadAllowed(
        activity: Activity?,
        positiveAction: ISimpleAction?,
        negativeAction: ISimpleAction?,
        docCount: Int,
    ) {
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setMessage(if (docCount == 1) R.string.save_doc_allowed else R.string.save_docs_allowed)
                .setPositiveButton(R.string.yes) { _, _ ->
                    positiveAction?.action()
                }
                .setNegativeButton(R.string.no) { _, _ ->
                    negativeAction?.action()
                }
                .setCancelable(true)
                .show()
        }
    }

    @JvmStatic
    fun downloadRequired(
        activity: Activity?,
        positiveAction: ISimpleAction?,
        negativeAction: ISimpleAction?,
        docCount: Int,
    ) {
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setMessage(if (docCount == 1) R.string.save_doc_required else R.string.save_docs_required)
                .setPositiveButton(R.string.save_button) { _, _ ->
                    positiveAction?.action()
                }
                .setNegativeButton(R.string.cancel_button) { _, _ ->
                    negativeAction?.action()
                }
                .setCancelable(false)
                .show()
        }
    }

    @JvmStatic
    fun showNotCompletelyReadDocumentInfo(
        activity: Activity,
        documentTitle: String?
    ) {
        // The Activity is non-null here, so only its lifecycle state is checked.
        if (!activity.isDestroyed && !activity.isFinishing) {
            val messageFormat = activity.getString(R.string.document_not_completely_read)
            // The resource is a format pattern, and documentTitle fills its placeholder using the
            // default locale.
            val message = String.format(messageFormat, documentTitle)
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setTitle(R.string.info_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        }
    }

    /**
     * This overload only informs the user. The overload below takes a callback for the OK button.
     */
    @JvmStatic
    fun showUserActionNotFinished(activity: Activity) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            val message = activity.getString(R.string.ds_user_action_is_open)
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, null)
                .setCancelable(false)
                .show()
        }
    }

    @JvmStatic
    fun showUserActionNotFinished(activity: Activity, positiveAction: ISimpleAction?) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            val message = activity.getString(R.string.ds_user_action_is_open)
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button) { _, _ ->
                    positiveAction?.action()
                }
                .setCancelable(false)
                .show()
        }
    }
}
