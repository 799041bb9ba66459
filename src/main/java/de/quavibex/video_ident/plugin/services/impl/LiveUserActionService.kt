/*
 * Runs each user-action request as its own asynchronous task built on the injected SDK, passes the
 * method's input to execute, and forwards the task's result to the caller's completion callback.
 * Every request method follows the same order: create the task, register a post-execute callback,
 * add the task to the running list, then cast and execute it. The post-execute callback removes
 * the task from the list before it calls completion. The list lives in the companion object, so
 * all instances share it, and cancel stops whatever is still running in it.
 */
package de.quavibex.video_ident.plugin.services.impl

import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.AppointmentSlot
import de.quavibex.mobile_app.sdk.internal.GetUserActionAppointmentSlotsResult
import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.VerifyActionIdInternalResult
import de.quavibex.video_ident.plugin.services.IUserActionService
import de.quavibex.video_ident.plugin.tasks.ConfirmAppointmentTask
import de.quavibex.video_ident.plugin.tasks.EApiResult
import de.quavibex.video_ident.plugin.tasks.GetAppointmentSlotsTask
import de.quavibex.video_ident.plugin.tasks.GetInternalConfigurationTask
import de.quavibex.video_ident.plugin.tasks.GetQueueInformationTask
import de.quavibex.video_ident.plugin.tasks.GetUserActionStatusTask
import de.quavibex.video_ident.plugin.tasks.VerifyActionIdInternalTask
import de.quavibex.video_ident.plugin.tasks.VerifyTanTask

/**
 * Production implementation that delegates to the actual [WebIdAsyncTask] instances.
 *
 * All running tasks are stored so they can be cancelled via [cancel].
 */
internal class LiveUserActionService(private val sdk: IWebIdMobileAppInternalSdk) : IUserActionService {

    companion object{
        /**
         * Holds tasks started by any instance, because it is a companion member. Each task is
         * added just before execute and removed when its post-execute callback fires, or when
         * cancel clears the list.
         */
        private val runningTasks : MutableList<WebIdAsyncTask<*, *, *>> = mutableListOf()
    }

    override fun cancel() {
        // Only tasks whose status is RUNNING get cancel(true). The next line drops the rest, so a
        // callback that fires later calls remove on a missing element, which returns false and
        // changes nothing.
        runningTasks.filter { it.status == WebIdAsyncTask.Status.RUNNING }.forEach { it.cancel(true) }
        runningTasks.clear()
    }

    override fun verifyActionIdInternal(userActionId: String, completion: (AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>) -> Unit) {
        val task = VerifyActionIdInternalTask(this.sdk)
        task.setOnPostExecuteCallback {
            // The task leaves the list before completion runs, so a completion that starts a new
            // request sees a list without the finished task.
            runningTasks.remove(task)
            completion(it)
        }
        // The task is registered after its callback is set and before execute, so it is in the
        // list for the whole time it can run and cancel can reach it.
        runningTasks.add(task)
        // The unchecked cast pins the task's generic parameters so that execute accepts the
        // method's input as its single parameter. The compiler does not verify it against the
        // task's declared type arguments.
        @Suppress("UNCHECKED_CAST")
        (task as WebIdAsyncTask<String, Void, AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>>)
            .execute(userActionId)
    }

    override fun verifyTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit,
    ) {
        // The TAN goes into the task's constructor, while userActionInfo is passed through
        // execute.
        val task = VerifyTanTask(this.sdk, tan)
        task.setOnPostExecuteCallback {
            runningTasks.remove(task)
            completion(it)
        }
        runningTasks.add(task)
        @Suppress("UNCHECKED_CAST")
        (task as WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>)
            .execute(userActionInfo)
    }

    override fun getAppointmentSlots(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult>) -> Unit,
    ) {
        val task = GetAppointmentSlotsTask(this.sdk)
        task.setOnPostExecuteCallback {
            runningTasks.remove(task)
            completion(it)
        }
        runningTasks.add(task)
        @Suppress("UNCHECKED_CAST")
        (task as WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult>>)
            .execute(userActionInfo)
    }

    override fun confirmAppointment(
        userActionInfo: UserActionInfo,
        appointmentSlot: AppointmentSlot,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit,
    ) {
        // The slot is bound at construction, and the result type is Void?, so completion receives
        // no typed value alongside the EApiResult.
        val task = ConfirmAppointmentTask(this.sdk, appointmentSlot)
        task.setOnPostExecuteCallback {
            runningTasks.remove(task)
            completion(it)
        }
        runningTasks.add(task)
        @Suppress("UNCHECKED_CAST")
        (task as WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<Void?, EApiResult>>)
            .execute(userActionInfo)
    }

    override fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit,
    ) {
        val task = GetUserActionStatusTask(this.sdk)
        task.setOnPostExecuteCallback {
            runningTasks.remove(task)
            completion(it)
        }
        runningTasks.add(task)
        @Suppress("UNCHECKED_CAST")
        (task as WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>)
            .execute(userActionInfo)
    }

    /**
     * Unlike the other requests, userActionInfo may be null here.
     */
    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo?,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit,
    ) {
        val task = GetInternalConfigurationTask(this.sdk)
        task.setOnPostExecuteCallback {
            runningTasks.remove(task)
            completion(it)
        }
        runningTasks.add(task)
        // The cast keeps the nullable input type, so a null userActionInfo is passed to execute
        // unchanged.
        @Suppress("UNCHECKED_CAST")
        (task as WebIdAsyncTask<UserActionInfo?, Void, AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>)
            .execute(userActionInfo)
    }

    override fun getQueueInformation(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult>) -> Unit
    ) {
        val task = GetQueueInformationTask(this.sdk)
        task.setOnPostExecuteCallback {
            runningTasks.remove(task)
            completion(it)
        }
        runningTasks.add(task)
        @Suppress("UNCHECKED_CAST")
        (task as WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult>>)
            .execute(userActionInfo)
    }
}
