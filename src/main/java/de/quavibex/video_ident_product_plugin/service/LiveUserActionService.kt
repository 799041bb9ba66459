/*
 * Routes each IUserActionService call to its own task class built on the injected internal SDK.
 * Every method follows the same steps: construct a new task from sdk plus any extra argument (TAN,
 * send option or confirmed terms), attach the caller's completion wrapped in
 * IOnPostExecuteCallback, then execute the task with the UserActionInfo. The service keeps no
 * state besides sdk, and tasks are never reused across calls. Results reach the caller only
 * through completion, never as a return value.
 */
package de.quavibex.video_ident_product_plugin.service

import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.video_ident_product_plugin.task.ConfirmLegalTermsTask
import de.quavibex.video_ident_product_plugin.task.EApiResult
import de.quavibex.video_ident_product_plugin.task.GetInternalConfigurationTask
import de.quavibex.video_ident_product_plugin.task.GetLegalTermsTask
import de.quavibex.video_ident_product_plugin.task.GetUserActionStatusTask
import de.quavibex.video_ident_product_plugin.task.RequestECheckTanTask
import de.quavibex.video_ident_product_plugin.task.VerifyECheckTanTask

class LiveUserActionService(private val sdk: IWebIdMobileAppInternalSdk) : IUserActionService {

    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    ) {
        // The callback is attached before execute so that it is in place when the task reports.
        // setOnPostExecuteCallback returns the task, which lets the chain end in execute.
        GetInternalConfigurationTask(sdk)
                .setOnPostExecuteCallback(IOnPostExecuteCallback(completion))
                .execute(userActionInfo)
    }

    override fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit
    ) {
        GetUserActionStatusTask(sdk)
                .setOnPostExecuteCallback(IOnPostExecuteCallback(completion))
                .execute(userActionInfo)
    }

    override fun verifyECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit,
        tan: String
    ) {
        // The TAN string is handed to the task as given; nothing here checks it.
        VerifyECheckTanTask(sdk, tan)
            .setOnPostExecuteCallback(IOnPostExecuteCallback(completion))
            .execute(userActionInfo)
    }

    override fun requestECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        tanMode: ETanSendOption
    ) {
        // tanMode goes to the task unchanged.
        RequestECheckTanTask(sdk, tanMode)
            .setOnPostExecuteCallback(IOnPostExecuteCallback(completion))
            .execute(userActionInfo)
    }

    override fun getLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<LegalTerms?, EApiResult>) -> Unit
    ) {
        // The legal-terms tasks take IWebIdMobileAppSdk, so sdk is cast to that type here and in
        // confirmLegalTerms.
        GetLegalTermsTask(sdk as IWebIdMobileAppSdk)
            .setOnPostExecuteCallback(IOnPostExecuteCallback(completion))
            .execute(userActionInfo)
    }

    override fun confirmLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        confirmedLegalTerms: LegalTerms?
    ) {
        // confirmedLegalTerms is forwarded even when it is null.
        ConfirmLegalTermsTask(sdk as IWebIdMobileAppSdk, confirmedLegalTerms)
            .setOnPostExecuteCallback(IOnPostExecuteCallback(completion))
            .execute(userActionInfo)
    }
}
