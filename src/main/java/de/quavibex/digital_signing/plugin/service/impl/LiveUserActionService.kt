/*
 * Forwards each user-action request to its own task object. Every method builds a new task around
 * the given SDK, plus any extra inputs such as TANs, a security code or a download token. It then
 * attaches the caller's completion callback and executes the task with the UserActionInfo. The
 * class holds no fields, so calls share no state and each gets its own task instance. Results
 * never come back as return values; the caller receives them only through completion, as an
 * AsyncTaskResultGeneric that pairs a typed payload with an EApiResult. This class enforces no
 * order between calls.
 */
package de.quavibex.digital_signing.plugin.service.impl

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.digital_signing.plugin.service.IUserActionService
import de.quavibex.digital_signing.plugin.tasks.ConfirmSigningTask
import de.quavibex.digital_signing.plugin.tasks.GetDocumentConfigTask
import de.quavibex.digital_signing.plugin.tasks.GetInternalConfigurationTask
import de.quavibex.digital_signing.plugin.tasks.GetSignedDocumentsTask
import de.quavibex.digital_signing.plugin.tasks.GetSignedDocumentsWithoutSessionTask
import de.quavibex.digital_signing.plugin.tasks.GetStatusTask
import de.quavibex.digital_signing.plugin.tasks.GetUnsignedDocumentsTask
import de.quavibex.digital_signing.plugin.tasks.RequestSendSessionTanTask
import de.quavibex.digital_signing.plugin.tasks.RequestSendSigningTanTask
import de.quavibex.digital_signing.plugin.tasks.StartSigningTask
import de.quavibex.digital_signing.plugin.tasks.VerifySessionTanTask
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.DocumentConfirmSigningResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSessionTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSigningTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentResult
import de.quavibex.mobile_app.sdk.internal.DocumentVerifySessionTanResult
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration

/**
 * Because each call creates its task fresh, one instance can serve any number of requests.
 */
class LiveUserActionService : IUserActionService {

    /**
     * This method and getStatus take an IWebIdMobileAppInternalSdk, unlike the rest, which take an
     * IWebIdDigitalSigningSdk; each SDK is passed straight into the task constructor.
     */
    override fun getInternalConfiguration(userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit, sdk: IWebIdMobileAppInternalSdk) {
        // Attaching the callback before execute ensures it is registered before the task starts
        // running.
        GetInternalConfigurationTask(sdk)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    override fun getStatus(userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit, sdk: IWebIdMobileAppInternalSdk) {
        GetStatusTask(sdk)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    /**
     * The payload type is Void?, so the caller learns the outcome only from the EApiResult part of
     * the result.
     */
    override fun startSigning(userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit, sdk: IWebIdDigitalSigningSdk) {
        StartSigningTask(sdk)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    override fun getSignedDocuments(userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>) -> Unit, sdk: IWebIdDigitalSigningSdk) {
        GetSignedDocumentsTask(sdk)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    /**
     * The security question answer may be null and is passed through unchanged, while the download
     * token is required. Both go to the task constructor, whereas userActionInfo still goes to
     * execute, as in every other method.
     */
    override fun getSignedDocumentsWithoutSession(userActionInfo: UserActionInfo, securityQuestionAnswer: String?, contractDownloadToken: String, completion: (result: AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>) -> Unit, sdk: IWebIdDigitalSigningSdk) {
        GetSignedDocumentsWithoutSessionTask(sdk, securityQuestionAnswer, contractDownloadToken)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    override fun requestSessionTan(userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>) -> Unit, sdk: IWebIdDigitalSigningSdk) {
        RequestSendSessionTanTask(sdk)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    /**
     * Kotlin picks this verify overload when one TAN string is given, and it runs
     * VerifySessionTanTask.
     */
    override fun verify(sessionTan: String, userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<DocumentVerifySessionTanResult?, EApiResult>) -> Unit, sdk: IWebIdDigitalSigningSdk) {
        VerifySessionTanTask(sdk, sessionTan)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    override fun requestSigConfirmTan(userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult>) -> Unit, sdk: IWebIdDigitalSigningSdk) {
        RequestSendSigningTanTask(sdk)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    /**
     * This verify overload takes two strings, signingTan and securityCode, and runs
     * ConfirmSigningTask. A call with a single string resolves to the session-TAN overload
     * instead, so swapping arguments silently changes which task runs.
     */
    override fun verify(signingTan: String, securityCode: String, userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult>) -> Unit, sdk: IWebIdDigitalSigningSdk) {
        ConfirmSigningTask(sdk, signingTan, securityCode)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    override fun getUserActionDocumentConfig(userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult>) -> Unit, sdk: IWebIdDigitalSigningSdk) {
        // Same pattern as the other methods: one new task per call, with the result delivered only
        // through completion.
        GetDocumentConfigTask(sdk)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }

    override fun getUnsignedDocuments(userActionInfo: UserActionInfo, completion: (result: AsyncTaskResultGeneric<DocumentResult?, EApiResult>) -> Unit, sdk: IWebIdDigitalSigningSdk) {
        // Payload is DocumentResult?; the generic type of completion must match the task's result
        // type for setOnPostExecuteCallback to accept it.
        GetUnsignedDocumentsTask(sdk)
                .setOnPostExecuteCallback(completion)
                .execute(userActionInfo)
    }
}
