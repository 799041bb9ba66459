/*
 * Uploads portrait images for a self identification through the user action service and reports
 * one outcome to the caller's completion. storePortrait stores the inputs, resets the retry and
 * completion state and sends the first request. The service answers through
 * selfIdentPortraitStepCompletion, which maps a step result via StoreHelper or, after a technical
 * error, schedules a delayed resend on the main looper. callCompletion lets only the first outcome
 * of each storePortrait call through.
 */
package de.quavibex.ident_scan.plugin.impl

import android.os.Handler
import android.os.Looper
import android.util.Log

import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.IStorePortraitSelfIdent
import de.quavibex.ident_scan.plugin.service.IUserActionService
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

class StorePortraitSelfIdent(private val userActionService: IUserActionService) : IStorePortraitSelfIdent {
    /**
     * Retries left after technical failures; each retry resends the stored images and user action
     * info unchanged.
     */
    private var storePortraitRetries = 3
    private var completed = false
    private val retryHandler = Handler(Looper.getMainLooper())

    private var completion: IStorePortraitSelfIdent.IStorePortraitCompletion? = null
    private var portraitImages: List<SelfIdentImage>? = null
    private var userActionInfo: UserActionInfo? = null

    override fun storePortrait(userActionInfo: UserActionInfo?, portraitImages: List<SelfIdentImage>, completion: IStorePortraitSelfIdent.IStorePortraitCompletion?) {
        this.userActionInfo = userActionInfo
        this.portraitImages = portraitImages
        this.completion = completion
        storePortraitRetries = 3
        completed = false
        storePortrait()
    }

    override fun cancel() {
        // Removes a pending delayed resend before the running service request is cancelled.
        retryHandler.removeCallbacksAndMessages(null)
        userActionService.cancel()
    }

    private fun storePortrait() {
        // When userActionInfo is null no request is sent and the completion is never called;
        // storePortrait sets portraitImages before this runs.
        userActionInfo?.let { userActionService.selfIdentPortraitStep(it, portraitImages!!, this::selfIdentPortraitStepCompletion) }
    }

    private fun selfIdentPortraitStepCompletion(asyncTaskResult: AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) {
        if (asyncTaskResult.result != null) {
            val selfIdentStepResult = asyncTaskResult.result
            val selfIdentStatus = selfIdentStepResult!!.status

            Log.d(LOGTAG, "selfIdentPortraitStepCompletion selfIdentStatus:" + selfIdentStatus +
                    " currentStep: " + (if (selfIdentStepResult.currentStep != null) selfIdentStepResult.currentStep.toString() else "(null)") +
                    " success: " + (if (selfIdentStepResult.success != null) selfIdentStepResult.success.toString() else "(null)") +
                    " retryAllowed : " + selfIdentStepResult.retryAllowed
            )
            val storeResult = StoreHelper.specifyStoreResultFromSelfIdentStepResult(selfIdentStepResult)
            callCompletion(storeResult, selfIdentStepResult)
        } else {
            val storeResult = asyncTaskResult.errorResult
            Log.d(LOGTAG, "selfIdentPassStepCompletion storeResult: $storeResult")
            // Only technical errors lead to a resend; any other error result is passed to the
            // caller as it is.
            if (storeResult == EStoreResult.FAILURE_TECHNICAL) {
                retryStorePortraitImage()
            } else {
                callCompletion(storeResult, null)
            }
        }
    }

    private fun retryStorePortraitImage() {
        // Example: after three technical failures the counter is 0, so the fourth failure reports
        // FAILURE_TECHNICAL instead of waiting another 2000 ms.
        if (storePortraitRetries > 0) {
            storePortraitRetries--
            retryHandler.postDelayed({ storePortrait() }, 2000L)
        } else {
            callCompletion(EStoreResult.FAILURE_TECHNICAL, null)
        }
    }

    private fun callCompletion(storeResult: EStoreResult, selfIdentStepResult: SelfIdentStepResult?) {
        // Any later result for the same storePortrait call is dropped; only storePortrait clears
        // the flag.
        if (completed) return
        completion?.onStorePortraitCompleted(storeResult, storeResult.additionalInfo, selfIdentStepResult)
        completed = true
    }

    companion object {
        private const val LOGTAG = "storePortrait"
    }

}
