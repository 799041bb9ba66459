/*
 * Asks the internal SDK for the current status of a user action in the background and delivers the
 * outcome to an optional callback. doInBackground hands params[0] straight to getUserActionStatus
 * with no null pre-check and wraps the answer with EApiResult.SUCCESS. Each caught exception type
 * is turned into a matching status with null data and logged at debug level. onPostExecute passes
 * the pair on only when a callback was set through setOnPostExecuteCallback.
 */
package de.quavibex.auto_ident_on_server_product_plugin.task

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

class GetUserActionStatusTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>() {

    /**
     * Stays null until setOnPostExecuteCallback is called; results arriving before then are
     * discarded.
     */
    private var getUserActionStatusOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>? =
        null

    /**
     * Declared non-null, so a caller always receives a pair; the data is null whenever the status
     * is not SUCCESS.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult> {
        var returnValue = EApiResult.SUCCESS
        return try {
            AsyncTaskResultGeneric(
                internalSdkInstance.getUserActionStatus(params[0]),
                returnValue
            )
        } catch (e: IllegalArgumentException) {
            // The message prefix picks the status: "actionId missing" yields ACTIONID_NOT_VALID,
            // any other text yields ILLEGAL_ARGUMENT, and a null message falls through the elvis
            // to ILLEGAL_ARGUMENT.
            returnValue = e.message?.let {
                if (it.startsWith("actionId")) {
                    EApiResult.ACTIONID_NOT_VALID
                } else {
                    EApiResult.ILLEGAL_ARGUMENT
                }
            } ?: EApiResult.ILLEGAL_ARGUMENT
            // Stack traces go to the Android log under the tag "API Error" rather than to standard
            // error as in the other tasks.
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>(null, returnValue)
        } catch (e: CertificatePinningFailedException) {
            // Pinning failures are neither logged nor given a messageText.
            returnValue = EApiResult.CERTIFICATE_PINNING_FAILED
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: AccessDeniedException) {
            returnValue = EApiResult.NOT_AUTHORIZED
            // Copies the exception text onto the status for the callback; a null message becomes
            // "null".
            returnValue.messageText = e.message.toString()
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: UserActionNotFoundException) {
            // A missing action is reported as USER_ACTION_NOT_FOUND, not the ACTIONID_NOT_FOUND
            // used by the legal-terms and verify tasks.
            returnValue = EApiResult.USER_ACTION_NOT_FOUND
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: IOException) {
            returnValue = EApiResult.IO_FAILURE
            // Only the access-denied and I/O branches attach the exception message.
            returnValue.messageText = e.message.toString()
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: IllegalStateException) {
            returnValue = EApiResult.ILLEGAL_STATE
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: SessionExpiredException) {
            returnValue = EApiResult.SESSION_EXPIRED
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: ServiceUnavailableException) {
            returnValue = EApiResult.SERVICE_UNAVAILABLE
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, returnValue)
        }
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>?) {
        // Both a registered callback and a non-null result are needed before anything is
        // forwarded.
        if (null != getUserActionStatusOnPostExecuteCallback) {
            result?.let {
                getUserActionStatusOnPostExecuteCallback!!.onPostExecute(it)
            }
        }
    }

    /**
     * Returns this task for chaining; a null argument unregisters the callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>?): GetUserActionStatusTask {
        getUserActionStatusOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
