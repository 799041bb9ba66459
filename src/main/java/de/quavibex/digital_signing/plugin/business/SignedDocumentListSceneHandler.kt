/*
 * Sealed base class for the signed-document screen handlers. Subclasses must supply the back,
 * continue and reset behaviour, and start does nothing by default. It chooses the heading and
 * message string resources from view model state. It also saves a single PDF to the public
 * downloads and then shows an info alert.
 */
package de.quavibex.digital_signing.plugin.business

import android.app.Activity
import android.util.Log
import androidx.annotation.StringRes
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.LocalPdfDocument
import de.quavibex.digital_signing.plugin.PdfSaver
import de.quavibex.digital_signing.plugin.PluginAlerts
import de.quavibex.digital_signing.plugin.R
import de.quavibex.mobile_app.sdk.domain.EUserActionType

sealed class SignedDocumentListSceneHandler(val viewModel: DigitalSigningViewModel, protected val activity: Activity) {

    companion object {
        const val TAG = "signedDocs"
    }

    abstract fun onBack()

    abstract fun onContinue()

    open fun onStart() {}

    abstract fun onReset()

    open fun storePdfDocument(pdfDocument: LocalPdfDocument) {
        val docs = arrayListOf(pdfDocument)
        // Throws if the document has no absolute filename.
        Log.d(TAG, pdfDocument.absoluteFilename!!)
        // The single document is wrapped in a one-element list to fit the saver's list parameter.
        PdfSaver.saveToPublicDownloads(docs, activity)
        PluginAlerts.showInfoSaveSignedDocument(activity)
    }

    @StringRes
    open fun getHeading(): Int {
        return when  {
          // Only a verified user action of type PASS selects the substitute heading. A null
          // anywhere in this chain selects the default heading.
          viewModel.verifyActionIdResult?.userAction?.type == EUserActionType.PASS-> {
             R.string.signsuccess_substitute_document_heading
          }
         else -> {
             R.string.signsuccess_heading
          }
        }
    }

    @StringRes
    open fun getMessage(): Int {
        // Any non-zero count, including a negative one, selects the unfinished message.
        return when (viewModel.pendingJointUserActions != 0) {
            true -> {R.string.signsuccess_joint_user_action_unfinished_message}
            false -> {
                R.string.signsuccess_message1}
        }
    }
}
