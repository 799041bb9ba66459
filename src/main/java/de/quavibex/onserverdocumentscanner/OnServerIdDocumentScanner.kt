/*
 * Launches the on-server document scan and decides whether a user action may use it. start wraps
 * the caller's completion handler in a proxy registered with a shared manager. It passes the retry
 * message and theme to the activity through static members, picks the scanner mode from the config
 * and launches the activity, adding earlier images when a previous result exists. This scanner
 * needs no database, so its database members do nothing and report neither updates nor failures.
 */
package de.quavibex.onserverdocumentscanner

import android.content.Context
import de.quavibex.documentscanner.EDocumentScannerFailReasons
import de.quavibex.documentscanner.EIdDocumentScanError
import de.quavibex.documentscanner.IIdDocumentScanResult
import de.quavibex.documentscanner.IIdDocumentScanner
import de.quavibex.documentscanner.IScanCompletionHandler
import de.quavibex.documentscanner.IdDocumentScanConfig
import de.quavibex.documentscanner.analytics.IdDocumentAnalyticsEvent
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.internal.EProductCapability
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.IdentScanInfo
import java.util.EnumSet

class OnServerIdDocumentScanner: IIdDocumentScanner {

    /**
     * Read only inside start, so setDebugMode must run before start to take effect.
     */
    private var isDebugMode: Boolean = false
    private var scannerMode: EScannerMode = EScannerMode.MANUAL

    //Debug mode variable
    @Suppress("unused")
    fun setDebugMode(isDebugMode : Boolean){
        this.isDebugMode = isDebugMode
    }

    override fun start(
        sdk: IWebIdMobileAppSdk,
        userActionInfo: UserActionInfo,
        identScanInfo: IdentScanInfo,
        idDocumentScanConfig: IdDocumentScanConfig,
        context: Context,
        scanCompletionHandler: IScanCompletionHandler,
        lastScanResult: IIdDocumentScanResult?,
        customTheme: Int?,
        retryDocScanMessage: String?,
        setScannerFinished: (Boolean) -> Unit
    ) {
        ScanCompletionHandlerManager.instance
            .registerHandler(ScanCompletionHandlerProxy(scanCompletionHandler))

        OnServerIdDocumentScannerActivity.retryDocScanMessage = retryDocScanMessage

        customTheme?.let {
            OnServerIdDocumentScannerActivity.setCustomTheme(it)
        }

        // The !! makes start throw when the auto-detection setting is null; debug mode can only
        // turn AUTO into AUTO_WITH_DEBUG, never MANUAL.
        if (idDocumentScanConfig.selfIdentConfig.onServerIdDocumentScannerAutoDetectionEnabled!!) {
            scannerMode = EScannerMode.AUTO

            if (isDebugMode) {
                scannerMode = EScannerMode.AUTO_WITH_DEBUG
            }
        } else {
            scannerMode = EScannerMode.MANUAL
        }

        // With a previous result, its images are passed to the activity along with the mode.
        if (lastScanResult != null) {
            OnServerIdDocumentScannerActivity.startActivity(
                context,
                lastScanResult.images,
                scannerMode,
            )
        } else {
            OnServerIdDocumentScannerActivity.startActivity(
                context,
                scannerMode,
            )
        }
    }

    /**
     * Returns null to allow the scan and NOT_ALLOWED otherwise. Branches are tried in order, so
     * SELF_IDENT without FINISHED is allowed first. An AVS transaction is allowed even when
     * FINISHED is present, and a pending precheck or auto-ident state allows it whatever the
     * action states are.
     */
    override fun validate(
        identScanInfo: IdentScanInfo,
        userActionStatus: UserActionStatus,
    ): EDocumentScannerFailReasons? {
        return when {
            userActionStatus == null -> EDocumentScannerFailReasons.NOT_ALLOWED
            userActionStatus.userActionStates.contains(EUserActionState.SELF_IDENT) && !userActionStatus.userActionStates.contains(EUserActionState.FINISHED) -> null
            isAvsTransaction(userActionStatus) -> null
            userActionStatus.userActionStates.contains(EUserActionState.SELF_IDENT_REQUIRED) -> null
            userActionStatus.identState == EUserActionIdentState.PRECHECK_PENDING -> null
            userActionStatus.identState == EUserActionIdentState.AUTO_IDENT_PENDING -> null
            else -> EDocumentScannerFailReasons.NOT_ALLOWED
        }
    }

    /**
     * True only when SELF_IDENT, AVS and LEGAL_CONFIRMED are all present; a null status or null
     * state set gives false.
     */
    private fun isAvsTransaction(status: UserActionStatus?): Boolean {
        return status?.userActionStates?.containsAll(
            listOf(
                EUserActionState.AVS,
                EUserActionState.LEGAL_CONFIRMED,
                EUserActionState.SELF_IDENT
            )
        ) ?: false
    }

    /**
     * A new set is built on each read, so a caller changing it does not affect later reads.
     */
    override val capabilities: EnumSet<EProductCapability>
        get() {
            val capabilities = EnumSet.noneOf(EProductCapability::class.java)
            capabilities.add(EProductCapability.DOCUMENT_SCANNER_ON_SERVER_V1)
            return capabilities
        }

    /**
     * Without a database, removal and cancel do nothing, no update is reported and the download
     * returns null, meaning no failure reason.
     */
    override fun removeDatabase(context: Context) {}
    override val isDatabaseRequired: Boolean = false
    override suspend fun checkDatabaseUpdate(context: Context): Boolean = false
    override suspend fun downloadDatabaseIfNeeded(context: Context, progesshandler: (Int) -> Unit): EDocumentScannerFailReasons? {
        return null
    }
    override suspend fun cancelDatabaseUpdate(context: Context) {}
    override fun cleanUp() {}

    /**
     * Unregisters itself from the manager before forwarding a final result (invalid license,
     * success or failure), so the manager no longer holds it when the real handler runs. Analytics
     * events are forwarded and leave it registered.
     */
    private class ScanCompletionHandlerProxy(private val realHandler: IScanCompletionHandler) :
        IScanCompletionHandler {
        override fun onInvalidLicense(error: String, idDocumentScanner: IIdDocumentScanner) {
            unregisterThis()
            realHandler.onInvalidLicense(error, idDocumentScanner)
        }

        override fun onSucceeded(scanResult: IIdDocumentScanResult) {
            unregisterThis()
            realHandler.onSucceeded(scanResult)
        }

        override fun onIdDocumentAnalyticsCollected(event: IdDocumentAnalyticsEvent) {
            realHandler.onIdDocumentAnalyticsCollected(event)
        }

        override fun onFailed(
            error: String,
            scanError: EIdDocumentScanError
        ) {
            unregisterThis()
            realHandler.onFailed(error, scanError)
        }

        private fun unregisterThis() {
            ScanCompletionHandlerManager.instance.unregisterHandler(this)
        }
    }
}
