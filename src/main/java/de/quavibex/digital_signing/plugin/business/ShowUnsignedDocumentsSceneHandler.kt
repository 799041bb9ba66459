/*
 * Handles the unsigned-documents list: going back, opening a document, and continuing towards the
 * legal terms. onContinue first stops if a document that must be read fully was not. It then
 * branches on the signing configuration's download policy and may offer, or demand, that the
 * unsigned PDFs be saved to public downloads before the legal-terms step. All navigation goes
 * through CurrentStepHandler.
 */
package de.quavibex.digital_signing.plugin.business

import android.app.Activity
import android.widget.Toast

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.digital_signing.plugin.LocalPdfDocument
import de.quavibex.digital_signing.plugin.PdfSaver
import de.quavibex.digital_signing.plugin.PluginAlerts
import de.quavibex.digital_signing.plugin.R
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.internal.EDownloadPolicy

class ShowUnsignedDocumentsSceneHandler(val viewModel: DigitalSigningViewModel, private val activity: Activity) {

	companion object {
		const val TAG = "showUSDocuments"
	}

	fun onBack() {
		CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.CANCELED_BY_USER, TAG)
	}

	fun listItemClicked(item: LocalPdfDocument) {
		viewModel.documentToShow = item
		CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SHOW_UNSIGNED_DOCUMENT, TAG)
	}

	fun onContinue() {
		if (!checkAllDocumentsWhereCompletelyRead()) {
			return
		}

		// signingConfiguration must be non-null here, or the !! throws, although the read check
		// above accepts null. NOT_ALLOWED and any policy not listed skip the download prompt.
		when (viewModel.signingConfiguration!!.downloadPolicy) {
			EDownloadPolicy.NOT_ALLOWED -> {
				CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SHOW_LEGALTERMS, TAG)
			}

			EDownloadPolicy.ALLOWED -> {
				// Either answer leads on to the legal terms; only the positive one saves the
				// documents.
				PluginAlerts.downloadAllowed(activity,
					{ dialogAllowedPositive() },
					{ dialogAllowedNegative() },
					viewModel.savedUnsignedPdfDocumentList!!.size
				)
			}

			EDownloadPolicy.REQUIRED, EDownloadPolicy.REQUIRED_BEFORE_LEGAL_NOTICES -> {
				// Here only saving lets the user continue. Declining shows a toast and stays on
				// this screen.
				PluginAlerts.downloadRequired(activity,
					{ dialogRequiredPositive() },
					{ dialogRequiredNegative() },
					viewModel.savedUnsignedPdfDocumentList!!.size
				)
			}

			else -> {
				CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SHOW_LEGALTERMS, TAG)
			}
		}
	}

	private fun dialogAllowedPositive() {
		viewModel.fireTrackEvent(ETrackingEvent.PERFORM_DOWNLOAD_UNSIGNED_DOCUMENT_ACTION, "")
		PdfSaver.saveToPublicDownloads(viewModel.savedUnsignedPdfDocumentList!!, activity)
		CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SHOW_LEGALTERMS, TAG)
	}

	private fun dialogAllowedNegative() {
		CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SHOW_LEGALTERMS, TAG)
	}

	private fun dialogRequiredPositive() {
		viewModel.fireTrackEvent(ETrackingEvent.PERFORM_DOWNLOAD_UNSIGNED_DOCUMENT_ACTION, "")
		PdfSaver.saveToPublicDownloads(viewModel.savedUnsignedPdfDocumentList!!, activity)
		CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SHOW_LEGALTERMS, TAG)
	}

	private fun dialogRequiredNegative() {
		// The singular message is used only for exactly one document; zero or several documents
		// get the plural one.
		if (viewModel.savedUnsignedPdfDocumentList!!.size != 1) {
			Toast.makeText(activity, R.string.save_docs_required, Toast.LENGTH_LONG).show()
		} else {
			Toast.makeText(activity, R.string.save_doc_required, Toast.LENGTH_LONG).show()
		}
	}

	private fun checkAllDocumentsWhereCompletelyRead(): Boolean {
		// The return leaves this method at the first unread document, so only one alert is shown,
		// naming that document's label.
		retrieveDocumentsWhichMustBeCompletelyReadButWereNot().forEach {
			PluginAlerts.showNotCompletelyReadDocumentInfo(activity, it)
			return false
		}
		return true
	}

	private fun retrieveDocumentsWhichMustBeCompletelyReadButWereNot(): List<String> {
		// without a signing configuration all documents are checked
		return if (viewModel.signingConfiguration?.let { it.checkWhetherUnsignedDocumentWasRead!! } == false) {
			emptyList()
		} else {
			retrieveDocumentsNotCompletelyRead()
		}
	}

	/**
	 * Collects, in list order, the labels of documents whose pages were not all shown.
	 * savedUnsignedPdfDocumentList must be set.
	 */
	private fun retrieveDocumentsNotCompletelyRead(): List<String> {
		val result = mutableListOf<String>()
		viewModel.savedUnsignedPdfDocumentList!!.forEach {
			if (!it.allPagesShown) {
				result.add(it.label)
			}
		}

		return result
	}
}
