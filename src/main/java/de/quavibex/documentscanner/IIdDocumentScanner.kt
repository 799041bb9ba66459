/*
 * Defines a pluggable identity-document scanner. With suspend calls it reports whether a database
 * is required and checks, downloads, cancels or removes that database. It also validates a scan
 * request against the user action status and starts the scan. Results reach the caller through the
 * IScanCompletionHandler passed to start, which also receives a Boolean callback.
 */
package de.quavibex.documentscanner

import android.content.Context
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.internal.EProductCapability
import de.quavibex.mobile_app.sdk.internal.IdentScanInfo
import java.io.Serializable
import java.util.EnumSet

interface IIdDocumentScanner : Serializable {

    val isDatabaseRequired: Boolean

    suspend fun checkDatabaseUpdate(context: Context): Boolean

    /**
     * Returns null when nothing failed, otherwise a reason; progress arrives as an Int through the
     * callback.
     */
    suspend fun downloadDatabaseIfNeeded(
        context: Context,
        progesshandler: (Int) -> Unit
    ): EDocumentScannerFailReasons?

    suspend fun cancelDatabaseUpdate(context: Context)

    /**
     * Returns null when the scan may proceed, otherwise the reason it may not.
     */
    fun validate(identScanInfo: IdentScanInfo, userActionStatus: UserActionStatus): EDocumentScannerFailReasons?

    fun cleanUp()

    val capabilities: EnumSet<EProductCapability>

    @Throws(SecurityException::class)
    fun start(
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
    )

    fun removeDatabase(context: Context)

}
