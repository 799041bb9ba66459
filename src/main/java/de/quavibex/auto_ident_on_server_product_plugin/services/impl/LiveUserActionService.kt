/*
 * Routes each user-action request to a new SDK-backed background task and hands the task's result
 * back to a Kotlin completion lambda. Every method follows the same order: build the task with the
 * SDK plus any call-specific input, register a callback that forwards the result, then call
 * execute with the UserActionInfo. Each task reads that info as params[0] in its doInBackground.
 * Failures are never thrown to the caller. They arrive as an AsyncTaskResultGeneric whose data is
 * null and whose EApiResult names the failure.
 */
package de.quavibex.auto_ident_on_server_product_plugin.services.impl

import de.quavibex.auto_ident_on_server_product_plugin.services.IUserActionService
import de.quavibex.auto_ident_on_server_product_plugin.task.ConfirmLegalTermsTask
import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.auto_ident_on_server_product_plugin.task.GetInternalConfigurationTask
import de.quavibex.auto_ident_on_server_product_plugin.task.GetLegalTermsTask
import de.quavibex.auto_ident_on_server_product_plugin.task.GetUserActionStatusTask
import de.quavibex.auto_ident_on_server_product_plugin.task.RequestECheckTanTask
import de.quavibex.auto_ident_on_server_product_plugin.task.VerifyActionIdTask
import de.quavibex.auto_ident_on_server_product_plugin.task.VerifyECheckTanTask
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.UserActionParams

/** Production [IUserActionService] — driven by the real SDK + tasks. */
internal class LiveUserActionService(private val sdk: IWebIdMobileAppInternalSdk) : IUserActionService {

    /**
     * The TAN is bound to the task at construction. Only userActionInfo travels through execute
     * into doInBackground.
     */
    override fun verifyECheckTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit,
    ) {
        // The adapter forwards the result unchanged and returns null to satisfy the callback's
        // return type. It is registered before execute because a task's onPostExecute silently
        // drops the result when no callback is set.
        VerifyECheckTanTask(sdk, tan)
            .setOnPostExecuteCallback(IOnPostExecuteCallback { completion(it); null })
            .execute(userActionInfo)
    }

    override fun requestECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        tanMode: ETanSendOption,
    ) {
        // The tanMode is fixed per task instance, so each request with a different send option
        // needs its own task, which this method always builds.
        RequestECheckTanTask(sdk, tanMode)
            .setOnPostExecuteCallback(IOnPostExecuteCallback { completion(it); null })
            .execute(userActionInfo)
    }

    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit,
    ) {
        GetInternalConfigurationTask(sdk)
            .setOnPostExecuteCallback(IOnPostExecuteCallback { completion(it); null })
            .execute(userActionInfo)
    }

    override fun getLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<LegalTerms?, EApiResult>) -> Unit,
    ) {
        // The cast requires the injected sdk to also implement IWebIdMobileAppSdk. Otherwise a
        // ClassCastException is thrown here on the calling thread and the completion is never
        // invoked.
        GetLegalTermsTask(sdk as IWebIdMobileAppSdk)
            .setOnPostExecuteCallback(IOnPostExecuteCallback { completion(it); null })
            .execute(userActionInfo)
    }

    override fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit,
    ) {
        GetUserActionStatusTask(sdk)
            .setOnPostExecuteCallback(IOnPostExecuteCallback { completion(it); null })
            .execute(userActionInfo)
    }

    override fun confirmLegalTerms(
        userActionInfo: UserActionInfo,
        confirmedLegalTerms: LegalTerms?,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
    ) {
        // This uses the same cast. A null confirmedLegalTerms is passed through, and
        // ConfirmLegalTermsTask then answers ILLEGAL_ARGUMENT without calling the SDK.
        ConfirmLegalTermsTask(sdk as IWebIdMobileAppSdk, confirmedLegalTerms)
            .setOnPostExecuteCallback(IOnPostExecuteCallback { completion(it); null })
            .execute(userActionInfo)
    }

    override fun verifyActionId(
        userActionInfo: UserActionInfo,
        userActionParams: UserActionParams,
        completion: (AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>) -> Unit,
    ) {
        // Kotlin SAM conversion builds the IOnPostExecuteCallback here, with the same
        // forward-and-return-null behaviour as the explicit adapters above.
        VerifyActionIdTask(sdk, userActionParams)
            .setOnPostExecuteCallback { completion(it); null }
            .execute(userActionInfo)
    }
}
