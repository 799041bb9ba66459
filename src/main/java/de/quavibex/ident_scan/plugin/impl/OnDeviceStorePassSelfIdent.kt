/*
 * Uploads recognised pass data through the user action service, then uploads a video only when the
 * server's config requires recording and a video file was supplied. A technical failure in either
 * upload is retried on the main looper after two seconds, with a separate budget of three retries
 * for each upload. Exactly one result reaches the completion: callCompletion sets a flag that
 * drops later results. storePass resets all state, so the instance can be reused, and cancel
 * removes pending retries and cancels the service call.
 */
package de.quavibex.ident_scan.plugin.impl

import android.os.Handler
import android.os.Looper
import android.util.Log

import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.IOnDeviceStorePassSelfIdent
import de.quavibex.ident_scan.plugin.service.IUserActionService
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.EImageType
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

import java.io.File

internal class OnDeviceStorePassSelfIdent(private val userActionService: IUserActionService) :
    IOnDeviceStorePassSelfIdent {
    /**
     * Set by the first callCompletion of a storePass call; any later result for the same call is
     * ignored.
     */
    private var completed: Boolean = false
    /**
     * Retries are posted to the main looper, so cancel can remove every pending retry with a
     * single call.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    private var uploadVideoFilePath: String? = null
    private var completion: IOnDeviceStorePassSelfIdent.IStorePassCompletion? = null
    private var selfIdentIdDoc: SelfIdentIdDoc? = null
    private var userActionInfo: UserActionInfo? = null
    /**
     * Three retries allow up to four attempts per upload.
     */
    private var storeDataRetries = 3
    private var storeVideoRetries = 3

    override fun storePass(
        userActionInfo: UserActionInfo?,
        selfIdentIdDoc: SelfIdentIdDoc?,
        video: File?,
        completion: IOnDeviceStorePassSelfIdent.IStorePassCompletion?,
    ) {
        this.userActionInfo = userActionInfo
        this.selfIdentIdDoc = selfIdentIdDoc
        // Without a path, no video is uploaded even when the server requires one, and the data
        // step's result is reported instead.
        uploadVideoFilePath = null
        if (video != null) {
            uploadVideoFilePath = video.path
        }
        this.completion = completion
        storeDataRetries = 3
        storeVideoRetries = 3
        completed = false

        // check if idDocCount and count of backs and fronts are equal
        val docCount = selfIdentIdDoc!!.idDocument!!.docCount
        var backAndFrontCount = 0
        for (image in selfIdentIdDoc.images!!) {
            if (image!!.imageType == EImageType.PASS_FRONT || image.imageType == EImageType.PASS_BACK) {
                backAndFrontCount++
            }
        }
        if (docCount == null || backAndFrontCount != docCount || backAndFrontCount <= 0) {
            if (backAndFrontCount == 0) {
                EStoreResult.FAILURE_MISSING_RECOGNIZED_DOCUMENT.additionalInfo("noDocument")
            }
            callCompletion(EStoreResult.FAILURE_MISSING_RECOGNIZED_DOCUMENT, null)
        } else {
            storeData()
        }
    }

    override fun cancel() {
        // Removing pending callbacks keeps a delayed retry from starting a new upload after
        // cancellation.
        retryHandler.removeCallbacksAndMessages(null)
        userActionService.cancel()
    }

    private fun storeData() {
        if (userActionInfo != null) {
            userActionService.onDeviceSelfIdentPass(
                userActionInfo!!, selfIdentIdDoc!!, this::selfIdentPassStepCompletion
            )
        }
    }

    private fun selfIdentPassStepCompletion(result: AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) {
        if (result.result != null) {
            Log.d(
                LOGTAG,
                "selfIdentPassStepCompletion selfIdentStatus:" + result.result!!.status + " currentStep: " + (result.result!!.currentStep?.toString()
                    ?: "(null)") + " success: " + (result.result!!.success?.toString()
                    ?: "(null)") + " retryAllowed : " + result.result!!.retryAllowed
            )
            // The video step is considered only when the step result maps to SUCCESS and
            // config.passVideoOptions.recordingRequired is true.
            val storeResult = StoreHelper.specifyStoreResultFromSelfIdentStepResult(result.result!!)!!
            var isVideoRequired = false
            if (storeResult == EStoreResult.SUCCESS) {
                if (result.result!!.config != null && result.result!!
                        .config!!.passVideoOptions != null
                ) {
                    if (result.result!!.config!!
                            .passVideoOptions!!.recordingRequired!!
                    ) {
                        isVideoRequired = true
                    }
                }
            }
            // When the video is uploaded, its result replaces this one; otherwise the data step's
            // result is reported directly.
            if (uploadVideoFilePath != null && isVideoRequired) {
                storeVideo()
            } else {
                callCompletion(storeResult, result.result!!)
            }
        } else {
            val storeResult = result.errorResult
            Log.d(LOGTAG, "selfIdentPassStepCompletion storeResult: $storeResult")
            // Only FAILURE_TECHNICAL is retried; any other error is reported immediately with no
            // step result.
            if (storeResult == EStoreResult.FAILURE_TECHNICAL) {
                retryStoreData()
            } else {
                callCompletion(storeResult!!, null)
            }
        }
    }

    private fun storeVideo() {
        if (userActionInfo != null) {
            val videoPath = uploadVideoFilePath!!
            userActionService.selfIdentPassVideoUpload(
                userActionInfo!!, File(videoPath), this::onStoreVideoCompletion
            )
        }
    }

    private fun onStoreVideoCompletion(result: AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) {
        if (result.result != null) {
            Log.d(
                LOGTAG,
                "onStoreVideoCompletion selfIdentStatus:" + result.result!!.status + " currentStep: " + (result.result!!.currentStep?.toString()
                    ?: "(null)") + " success: " + (result.result!!.success?.toString()
                    ?: "(null)") + " retryAllowed : " + result.result!!.retryAllowed
            )
            // A video response is mapped the same way as the data step and reported as final, with
            // no further steps.
            val storeResult = StoreHelper.specifyStoreResultFromSelfIdentStepResult(result.result!!)!!
            callCompletion(storeResult, result.result!!)
        } else {
            val storeResult = result.errorResult
            Log.d(LOGTAG, "onStoreVideoCompletion: $storeResult")
            if (storeResult == EStoreResult.FAILURE_TECHNICAL) {
                retryStoreVideo()
            } else {
                callCompletion(storeResult!!, null)
            }
        }
    }

    private fun retryStoreData() {
        // Trace: the counter starts at 3 and drops to 2, 1 and 0 after the first three technical
        // failures. The fourth failure finds 0 and reports FAILURE_TECHNICAL, so there are four
        // attempts and six seconds of added delay.
        if (storeDataRetries > 0) {
            storeDataRetries--
            retryHandler.postDelayed({ this.storeData() }, 2000)
        } else {
            callCompletion(EStoreResult.FAILURE_TECHNICAL, null)
        }
    }

    /**
     * Uses its own counter, so retries already spent on the data upload do not reduce the video
     * retries.
     */
    private fun retryStoreVideo() {
        if (storeVideoRetries > 0) {
            storeVideoRetries--
            retryHandler.postDelayed({ this.storeVideo() }, 2000)
        } else {
            callCompletion(EStoreResult.FAILURE_TECHNICAL, null)
        }
    }

    /**
     * The message passed on is the additionalInfo held by the enum constant, not text from the
     * step result.
     */
    private fun callCompletion(storeResult: EStoreResult, currentStepResult: SelfIdentStepResult?) {
        if (completed) return
        if (completion != null) {
            completion!!.onStorePassCompleted(storeResult, storeResult.additionalInfo, currentStepResult)
        }
        completed = true
    }

    companion object {
        private const val LOGTAG = "storeData"
    }
}
