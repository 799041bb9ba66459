/*
 * Reads the current status of a user action through the internal SDK as a background task. It
 * returns the status with SUCCESS, or null data with an EApiResult constant mapped from the caught
 * exception. onPostExecute passes that pair to a callback registered through
 * setOnPostExecuteCallback. Unlike the other tasks, it logs failures through Log.d instead of
 * printing stack traces.
 */
package de.quavibex.video_ident_product_plugin.task

import android.util.Log

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

import java.io.IOException

/**
 * Retrieves the status of a UserAction.
 *
 */
@Suppress("unused")
class GetUserActionStatusTask constructor(
    private val internalSdkInstance: IWebIdMobileAppInternalSdk)
    : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>() {

    private var getUserActionStatusOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>? = null

    /**
     * The caller must pass at least one UserActionInfo; only params[0] is read.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult> {
        var apiResult: EApiResult = EApiResult.SUCCESS
        try {
            val getUserActionStatusResult = internalSdkInstance.getUserActionStatus(params[0])

            return AsyncTaskResultGeneric(getUserActionStatusResult, apiResult)
        } catch (e: IllegalArgumentException) {
            // This logs at debug level under the tag "API Error", the same tag every catch clause
            // below uses.
            Log.d("API Error", e.stackTraceToString())
            // For example, a message starting "actionId" gives ACTIONID_NOT_VALID, while a null or
            // different message gives ILLEGAL_ARGUMENT.
            apiResult  = if (e.message != null &&
                    e.message?.startsWith("actionId") == true) {
                EApiResult.ACTIONID_NOT_VALID
            } else {
                EApiResult.ILLEGAL_ARGUMENT
            }
        } catch (e: CertificatePinningFailedException) {
            // No messageText and no log entry are written for a pinning failure.
            apiResult = EApiResult.CERTIFICATE_PINNING_FAILED
        } catch (e: AccessDeniedException) {
            apiResult = EApiResult.NOT_AUTHORIZED
            apiResult.messageText = e.message.toString()
            Log.d("API Error", e.stackTraceToString())
        } catch (e: UserActionNotFoundException) {
            // The same exception maps to USER_ACTION_NOT_FOUND here, whereas the legal-terms tasks
            // report ACTIONID_NOT_FOUND for it.
            apiResult = EApiResult.USER_ACTION_NOT_FOUND
            Log.d("API Error", e.stackTraceToString())
        } catch (e: IOException) {
            apiResult = EApiResult.IO_FAILURE
            // The message is stored on the shared IO_FAILURE constant, where other tasks may read
            // or overwrite it.
            apiResult.messageText = e.message.toString()
            Log.d("API Error", e.stackTraceToString())
        } catch (e: IllegalStateException) {
            apiResult = EApiResult.ILLEGAL_STATE
            Log.d("API Error", e.stackTraceToString())
        } catch (e: SessionExpiredException) {
            apiResult = EApiResult.SESSION_EXPIRED
            Log.d("API Error", e.stackTraceToString())
        } catch (e: ServiceUnavailableException) {
            apiResult = EApiResult.SERVICE_UNAVAILABLE
            Log.d("API Error", e.stackTraceToString())
        }
        // Every caught failure reaches this line, so null data always means a status other than
        // SUCCESS.
        return AsyncTaskResultGeneric(null, apiResult)
    }

    /**
     * The result is forwarded only when both the callback and the result are non-null.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>?) {
        getUserActionStatusOnPostExecuteCallback?.also { cb ->
            result?.also { res ->
                cb.onPostExecute(res)
            }
        }
    }

    /**
     * Returns this so registration can be chained; null removes a callback set earlier.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>?): GetUserActionStatusTask {
        this.getUserActionStatusOnPostExecuteCallback = onPostExecuteCallback

        return this
    }
}
