/*
 * Runs each identification and self-ident request as a background task and reports the outcome
 * through the caller's completion callback. Every method builds one task from either internalSdk
 * or sdk, plus any extra payload. It then attaches a post-execute callback, registers the task in
 * the shared tasks list and executes it with the user action info or id. When a task finishes, its
 * callback first removes it from the list and then passes the result to completion, so the list
 * tracks tasks that have not yet reported back. cancel() works from the same list, so it reaches
 * tasks started by any instance.
 */
package de.quavibex.ident_scan.plugin.service.impl

import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.ident_scan.plugin.internal.RequestSendSessionTanResult
import de.quavibex.ident_scan.plugin.internal.VerifySessionTanResult
import de.quavibex.ident_scan.plugin.service.IUserActionService
import de.quavibex.ident_scan.plugin.tasks.GetInternalConfigurationTask
import de.quavibex.ident_scan.plugin.tasks.OnDeviceSelfIdentPassStepTask
import de.quavibex.ident_scan.plugin.tasks.OnServerSelfIdentPassStepTask
import de.quavibex.ident_scan.plugin.tasks.RequestSendSessionTanTask
import de.quavibex.ident_scan.plugin.tasks.ResetSelfIdentTask
import de.quavibex.ident_scan.plugin.tasks.SelfIdentDocScanAnalyticsTask
import de.quavibex.ident_scan.plugin.tasks.SelfIdentPassVideoUploadTask
import de.quavibex.ident_scan.plugin.tasks.SelfIdentPortraitOrLivenessAnalyticsTask
import de.quavibex.ident_scan.plugin.tasks.SelfIdentPortraitStepTask
import de.quavibex.ident_scan.plugin.tasks.SelfIdentStatusTask
import de.quavibex.ident_scan.plugin.tasks.SelfIdentSwitchToVideoIdentTask
import de.quavibex.ident_scan.plugin.tasks.VerifyActionIdInternalTask
import de.quavibex.ident_scan.plugin.tasks.VerifySessionTanTask
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.IdDocumentAnalytics
import de.quavibex.mobile_app.sdk.internal.PortraitOrLivenessAnalytics
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.VerifyActionIdInternalResult
import java.io.File

/**
 * The two SDKs divide the work: internalSdk serves only getInternalConfiguration and
 * verifyActionIdInternal, and sdk serves every other request.
 */
open class LiveUserActionService(
    private val internalSdk: IWebIdMobileAppInternalSdk,
    private val sdk: IWebIdIdentScanInternalSdk,
) : IUserActionService {
    override fun cancel() {
        // Only tasks whose status is RUNNING get cancel(true), which also allows interruption.
        // Tasks in any other state are not cancelled here; the clear() below just removes them
        // from the list.
        tasks.filter { task -> task.status == WebIdAsyncTask.Status.RUNNING }.forEach { task -> task.cancel(true) }
        // After this the list is empty. If a cancelled task still invokes its callback later, its
        // remove finds nothing and returns false, and completion is still called.
        tasks.clear()
    }

    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    ) {
        val task = GetInternalConfigurationTask(internalSdk).apply {
            setOnPostExecuteCallback {
                // Inside the callback, this is the task that apply received, not the service,
                // because the callback takes the result as it. The task therefore removes itself
                // before the caller sees the result.
                tasks.remove(this)
                completion(it)
            }
        }
        // The callback is attached and the task is listed before execute runs, so even a task that
        // finishes at once is already in the list when it removes itself. cancel can also reach it
        // from the moment it starts.
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun verifyActionIdInternal(
        userActionId: String,
        completion: (AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>) -> Unit
    ) {
        // This task is backed by internalSdk and is executed with the raw action id string rather
        // than a UserActionInfo.
        val task = VerifyActionIdInternalTask(internalSdk).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionId)
    }

    override fun onDeviceSelfIdentPass(
        userActionInfo: UserActionInfo,
        selfIdentIdDoc: SelfIdentIdDoc,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // The scanned document goes into the task's constructor, and execute carries only the user
        // action info. Step tasks like this one report EStoreResult errors, while the plain
        // requests report EApiResult.
        val task = OnDeviceSelfIdentPassStepTask(sdk, selfIdentIdDoc).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun onServerSelfIdentPass(
        userActionInfo: UserActionInfo,
        savedImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // The saved images are fixed at construction, so changes the caller makes to its list
        // afterwards depend on how the task holds it.
        val task = OnServerSelfIdentPassStepTask(sdk, savedImages).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun requestSendSessionTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<RequestSendSessionTanResult?, EApiResult>) -> Unit
    ) {
        // The result type carries the outcome of the TAN request that the task sends through sdk.
        val task = RequestSendSessionTanTask(sdk).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun resetSelfIdent(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>) -> Unit
    ) {
        // Completes with a SelfIdentStatus, the same result type that selfIdentStatus returns.
        val task = ResetSelfIdentTask(sdk).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun selfIdentDocScanAnalytics(
        userActionInfo: UserActionInfo,
        idDocumentAnalytics: IdDocumentAnalytics,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ) {
        // Analytics tasks complete with Void?, so completion gets no payload, only success or an
        // EApiResult error.
        val task = SelfIdentDocScanAnalyticsTask(sdk, idDocumentAnalytics).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun selfIdentPassVideoUpload(
        userActionInfo: UserActionInfo,
        video: File,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // The video File is passed to the task as given. The task, not this service, reads it
        // during upload.
        val task = SelfIdentPassVideoUploadTask(sdk, video).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun selfIdentPortraitOrLivenessAnalytics(
        userActionInfo: UserActionInfo,
        portraitOrLivenessAnalytics: PortraitOrLivenessAnalytics,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ) {
        // Follows the same pattern as the document scan analytics call, with portrait or liveness
        // data in place of the document data.
        val task = SelfIdentPortraitOrLivenessAnalyticsTask(sdk, portraitOrLivenessAnalytics).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun selfIdentPortraitStep(
        userActionInfo: UserActionInfo,
        portraitImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // Like the pass steps, the portrait step completes with a SelfIdentStepResult and an
        // EStoreResult error type.
        val task = SelfIdentPortraitStepTask(sdk, portraitImages).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun selfIdentStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>) -> Unit
    ) {
        // Executed with only the user action info, since no payload is needed to query the status.
        val task = SelfIdentStatusTask(sdk).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun selfIdentSwitchToVideoIdent(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ) {
        // Completes with Void?, so the caller learns only whether the switch request succeeded.
        val task = SelfIdentSwitchToVideoIdentTask(sdk).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    override fun verifySessionTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (AsyncTaskResultGeneric<VerifySessionTanResult?, EApiResult>) -> Unit
    ) {
        // The TAN goes into the task's constructor, while execute takes only the user action info,
        // as in every method that uses sdk.
        val task = VerifySessionTanTask(sdk, tan).apply {
            setOnPostExecuteCallback {
                tasks.remove(this)
                completion(it)
            }
        }
        tasks.add(task)
        task.execute(userActionInfo)
    }

    companion object {
        // Shared across instances so cancel() stops every pending request
        private val tasks: MutableList<WebIdAsyncTask<*, *, *>> = mutableListOf()
    }
}
