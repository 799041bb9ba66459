/*
 * Fetches the document configuration of a user action as a WebIdAsyncTask and reports it as an
 * AsyncTaskResultGeneric of the SDK result and an EApiResult code. doInBackground passes the first
 * UserActionInfo to getUserActionDocumentConfig and turns each of six caught exception types into
 * a code with null data. onPostExecute forwards the pair to the callback set through
 * setOnPostExecuteCallback.
 */
package de.quavibex.digital_signing.plugin.tasks

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask

import java.io.IOException

/**
 * Asynchronous task to fetch the document configuration of a user action.
 */
class GetDocumentConfigTask(private val digitalSigningSdk: IWebIdDigitalSigningSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult>>() {

    /**
     * Read when onPostExecute runs; if it is still null then, the fetched configuration is
     * discarded.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult>>? =
        null

    /**
     * We indirect all SDK invocations through this task so that they don't run on the UI thread.
     * Furthermore, the SDK does throw exceptions which we convert here into [EApiResult]s.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult> {
        var result = EApiResult.SUCCESS

        // No clause here prints a stack trace. Exception types not listed, such as
        // IllegalArgumentException, are not caught by this method.
        return try {
            // Requires at least one UserActionInfo; further elements are ignored.
            val documentResult = digitalSigningSdk.getUserActionDocumentConfig(params[0])
            AsyncTaskResultGeneric(documentResult, result)
        } catch (certPinningFailedException: CertificatePinningFailedException) {
            result = EApiResult.IO
            AsyncTaskResultGeneric(null, result)
        } catch (accessDeniedException: AccessDeniedException) {
            result = EApiResult.NOT_AUTHORIZED
            AsyncTaskResultGeneric(null, result)
        } catch (sessionExpiredException: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
            AsyncTaskResultGeneric(null, result)
        } catch (ioException: IOException) {
            result = EApiResult.IO
            AsyncTaskResultGeneric(null, result)
        } catch (serviceUnavailableException: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            AsyncTaskResultGeneric(null, result)
        } catch (userActionNotFoundException: UserActionNotFoundException) {
            result = EApiResult.USERACTION_NOT_FOUND
            AsyncTaskResultGeneric(null, result)
        }
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult>?) {
        if (onPostExecuteCallback != null && result != null) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this so the callback can be chained onto construction before the task is started.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult>>?): GetDocumentConfigTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }

}
