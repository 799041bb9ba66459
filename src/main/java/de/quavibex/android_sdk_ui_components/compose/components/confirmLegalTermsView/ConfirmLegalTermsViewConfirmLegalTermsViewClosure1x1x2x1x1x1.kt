/*
 * Confirm-button action for legal terms. If the mandatory-terms check passes, it passes the result
 * of buildConfirmedLegalTerms to onConfirmClicked; otherwise it shows an error dialog built from
 * string resources.
 */
package de.quavibex.android_sdk_ui_components.compose.components.confirmLegalTermsView

import android.app.AlertDialog
import android.content.Context
import de.quavibex.android_sdk_ui_components.R
import de.quavibex.mobile_app.sdk.domain.LegalTerms

internal class ConfirmLegalTermsViewConfirmLegalTermsViewClosure1x1x2x1x1x1(
    private val legalTerms: LegalTerms,
    private val onConfirmClicked: (LegalTerms) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (areAllMandatoryLegalTermsConfirmed(legalTerms)) {
            onConfirmClicked(buildConfirmedLegalTerms(legalTerms))
        } else {
            showLegalTermsErrorDialog()
        }
    }

    /**
     * The empty positive-button lambda means that OK only dismisses the dialog and changes
     * nothing.
     */
    private fun showLegalTermsErrorDialog() = AlertDialog.Builder(context)
        .setTitle(R.string.webid_sdk_ui_legal_references)
        .setMessage(R.string.webid_sdk_ui_legal_notices_error)
        .setPositiveButton(R.string.ok_button) { _, _ -> }
        .show()
}
