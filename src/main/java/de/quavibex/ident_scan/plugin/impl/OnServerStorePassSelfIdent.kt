/*
 * Uploads scanned identity document images to the server through the user action service and
 * reports one outcome to the caller's completion. storePass resets the per-call state and sends a
 * request only when a pass front or back image is present. The service answers through
 * selfIdentPassStepCompletion, which either maps a returned step result via StoreHelper or, after
 * a technical error, schedules another request on the main looper. Every outcome goes through
 * callCompletion, whose completed flag lets only the first result of each storePass call reach the
 * caller.
 */
package de.quavibex.ident_scan.plugin.impl

import android.os.Handler
import android.os.Looper
import android.util.Log

import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.IOnServerStorePassSelfIdent
import de.quavibex.ident_scan.plugin.service.IUserActionService
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.EImageType
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

class OnServerStorePassSelfIdent(private val userActionService: IUserActionService) : IOnServerStorePassSelfIdent {
    /**
     * Retries left after technical failures; starting at 3, one storePass call can send up to four
     * requests before FAILURE_TECHNICAL is reported.
     */
    private var storeDataRetries = 3
    private var completed = false
    private val retryHandler = Handler(Looper.getMainLooper())
    private var completionHandler: IOnServerStorePassSelfIdent.IStorePassCompletion? = null
    private var selfIdentImages: List<SelfIdentImage> = emptyList()
    private lateinit var userActionInfo: UserActionInfo

    override fun storePass(userActionInfo: UserActionInfo, scannedImages: List<SelfIdentImage>, completion: IOnServerStorePassSelfIdent.IStorePassCompletion) {
        this.userActionInfo = userActionInfo
        completionHandler = completion
        selfIdentImages = scannedImages
        // Resetting here lets one instance serve a new upload; otherwise spent retries or the
        // completed flag from an earlier run would carry over.
        storeDataRetries = 3
        completed = false
        // Example: a list holding only portrait images counts 0, so no request is made and the
        // caller gets FAILURE_MISSING_RECOGNIZED_DOCUMENT tagged noDocument.
        val shouldSendData = scannedImages.count { it.imageType == EImageType.PASS_FRONT || it.imageType == EImageType.PASS_BACK } > 0
        if (shouldSendData) {
            storeData()
        } else {
            callCompletion(EStoreResult.FAILURE_MISSING_RECOGNIZED_DOCUMENT.additionalInfo("noDocument"), null)
        }
    }

    override fun cancel() {
        // Drops any pending delayed retry so that a cancelled upload is not sent again.
        retryHandler.removeCallbacksAndMessages(null)
        userActionService.cancel()
    }

    private fun storeData() {
        userActionService.onServerSelfIdentPass(userActionInfo, selfIdentImages, this::selfIdentPassStepCompletion)
    }

    private fun selfIdentPassStepCompletion(asyncTaskResult: AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) {
        if (asyncTaskResult.result != null) {
            val selfIdentStepResult = asyncTaskResult.result
            val selfIdentStatus = selfIdentStepResult!!.status
            Log.d(LOGTAG, "selfIdentPassStepCompletion selfIdentStatus:" + selfIdentStatus +
                    " currentStep: " + (if (selfIdentStepResult.currentStep != null) selfIdentStepResult.currentStep.toString() else "(null)") +
                    " success: " + (if (selfIdentStepResult.success != null) selfIdentStepResult.success.toString() else "(null)") +
                    " retryAllowed : " + selfIdentStepResult.retryAllowed
            )
            // A returned step result is never resent here, even a failing one; the mapped result
            // goes to the caller.
            val storeResult = StoreHelper.specifyStoreResultFromSelfIdentStepResult(selfIdentStepResult)
            callCompletion(storeResult, selfIdentStepResult)
        } else {
            val storeResult = asyncTaskResult.errorResult
            Log.d(LOGTAG, "selfIdentPassStepCompletion storeResult: $storeResult")
            // Only technical errors are retried; any other error result goes straight to the
            // caller.
            if (storeResult == EStoreResult.FAILURE_TECHNICAL) {
                retryStoreData()
            } else {
                callCompletion(storeResult, null)
            }
        }
    }

    private fun retryStoreData() {
        if (storeDataRetries > 0) {
            storeDataRetries--
            retryHandler.postDelayed({ storeData() }, 2000L)
        } else {
            callCompletion(EStoreResult.FAILURE_TECHNICAL, null)
        }
    }

    private fun callCompletion(storeResult: EStoreResult?, storeResultInfo: SelfIdentStepResult?) {
        if (completed) return
        completionHandler?.onStorePassCompleted(storeResult!!, storeResult.additionalInfo, storeResultInfo)
        completed = true
    }

    companion object {
        private const val LOGTAG = "storeData"
    }
}
