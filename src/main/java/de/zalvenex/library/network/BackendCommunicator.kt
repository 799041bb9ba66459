/*
 * Declares the backend client one session talks through. Every call returns nothing, and each
 * outcome arrives on a callback interface instead. All callback interfaces extend
 * BasicHttpErrorsCallback, so each call shares the same four transport-failure paths besides its
 * own results. Session setup comes back from startNewAuthentication as a BackendSessionConfig.
 * mobileSessionToken is mutable state held on the communicator itself, not passed per call.
 */
package de.zalvenex.library.network

import de.zalvenex.library.document.IdDocumentFieldContent
import de.zalvenex.library.document.IdImage
import de.zalvenex.library.document.UploadableIdDocumentWithFields
import de.zalvenex.library.network.model.RefreshAddress
import de.zalvenex.library.network.model.RestChipCommunicationResult
import de.zalvenex.library.network.model.features.RestChipFeatureContext
import de.zalvenex.library.network.model.features.RestTransactionInfoFeatureContext
import java.net.URI

/**
 * The calls to the backend (REST) that one session makes.
 */
interface BackendCommunicator : RefreshAddressWithErrorCaller {
    var mobileSessionToken: String?
    val restCaller: RestCaller

    /**
     * GET mobile/start/{mobileToken}; with [reuseExistingSession] the last answer for the same
     * token is given again while TC token tries are left.
     */
    fun startNewAuthentication(mobileToken: String, startAuthenticationCallback: StartAuthenticationCallback, reuseExistingSession: Boolean)

    /** Counts one use of the TC token of the current session. */
    fun tcTokenUsed()

    /**
     * On success the document type may be null, and
     * IdentPhotoConfigValidator.isEidDocTypeAllowedForIdentPhoto treats a null type as not allowed
     * for the photo step.
     */
    fun sendEidCompleteCall(refreshAddress: RefreshAddress, eidCompleteCallback: EidCompleteCallback)

    fun finishAuthentication(finishAuthenticationCallback: FinishAuthenticationCallback)

    /**
     * The document and the chip result are nullable, so an upload can carry images alone. Progress
     * comes through onProgressChanged before the call ends in onSuccess, onNoTriesLeft or an HTTP
     * error.
     */
    fun uploadDocuments(
        idDocument: UploadableIdDocumentWithFields?,
        images: List<IdImage>,
        emrtdResult: RestChipCommunicationResult?,
        uploadDocumentsCallback: UploadDataProgressCallback,
    )

    /**
     * Both fields are nullable, so either one may be left out of the call.
     */
    fun sendDefectFields(nationality: IdDocumentFieldContent?, birthName: IdDocumentFieldContent?, defectFieldsCallback: UploadDataCallback)

    fun cleanUpSessionData()

    /**
     * Each feature part is nullable, so a feature the backend did not send is null, not an empty
     * object; EidFeatureInfo.newInstance returns null for exactly that case.
     */
    data class BackendSessionConfig(
        val transactionInfo: RestTransactionInfoFeatureContext?,
        val documentFeatureInfo: DocumentFeatureInfo?,
        val eidFeatureInfo: EidFeatureInfo?,
        val emrtdFeature: RestChipFeatureContext?,
        val isOcrFeatureEnabled: Boolean,
        val completionConditions: List<List<String>>?,
        val returnUri: URI?,
        val requiresUserConsent: Boolean,
    )

    /**
     * onExhaustedGeneralHttpError is kept apart from onGeneralHttpError, so a handler can tell a
     * final failure from a single one.
     */
    interface BasicHttpErrorsCallback {
        fun onConnectionTimeout()

        fun onWrongCertificateHash()

        fun onGeneralHttpError()

        fun onExhaustedGeneralHttpError()
    }

    interface StartAuthenticationCallback : BasicHttpErrorsCallback {
        fun onSuccess(sessionConfiguration: BackendSessionConfig)

        fun onNewMobileTokenNeeded()

        fun onInvalidMobileToken()

        fun onIncompatibleClientVersion()

        fun onInvalidProcessRequirements()
    }

    interface EidCompleteCallback : BasicHttpErrorsCallback {
        fun onSuccess(documentType: String?)

        fun onEidSessionExpired()

        fun onInvalidDocument()

        fun onEidAuthenticateError()
    }

    interface FinishAuthenticationCallback : BasicHttpErrorsCallback {
        fun onSuccess(resultToken: String?)
    }

    interface UploadDataCallback : BasicHttpErrorsCallback {
        fun onSuccess()

        fun onNoTriesLeft()
    }

    /**
     * Extends UploadDataCallback only with progress, so an upload still ends through onSuccess,
     * onNoTriesLeft or one of the inherited errors.
     */
    interface UploadDataProgressCallback : UploadDataCallback {
        fun onProgressChanged(newProgress: Int)
    }
}
