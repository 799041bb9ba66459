/*
 * Asks the SDK to send a TAN for one user action through the send option fixed at construction,
 * and reports the outcome as an AsyncTaskResultGeneric of Unit and an EApiResult code.
 * doInBackground maps each caught SDK or IO exception to a code and prints its stack trace.
 * onPostExecute then passes the pair to the callback registered with setOnPostExecuteCallback,
 * which must be set beforehand or the result is lost.
 */
package de.quavibex.video_ident_product_plugin.task

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

import java.io.IOException

class RequestECheckTanTask(
    private val internalSdkInstance: IWebIdMobileAppInternalSdk,
    private val tanMode: ETanSendOption
) : WebIdAsyncTask<UserActionInfo, Void?, AsyncTaskResultGeneric<Unit?, EApiResult>>() {

    private var requestECheckTanTaskOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Unit?, EApiResult>>? =
        null

    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<Unit?, EApiResult> {
        var result = EApiResult.SUCCESS
        try {
            // requestSendTan gives back no value, so success is signalled by a Unit payload
            // instead of data; only params[0] is used.
            internalSdkInstance.requestSendTan(params[0], this.tanMode)
            return AsyncTaskResultGeneric(Unit, result)
        } catch (e: IllegalArgumentException) {
            // For example, a message beginning with actionId gives ACTIONID_NOT_VALID, while a
            // null or differently worded message gives ILLEGAL_ARGUMENT.
            result = if (e.message != null && e.message!!.startsWith("actionId")) {
                EApiResult.ACTIONID_NOT_VALID
            } else {
                EApiResult.ILLEGAL_ARGUMENT
            }
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            result = EApiResult.ACCESS_DENIED
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            result = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            // Unlike the action id verification task, a missing action maps to
            // USER_ACTION_NOT_FOUND here, not ACTIONID_NOT_FOUND.
            result = EApiResult.USER_ACTION_NOT_FOUND
            e.printStackTrace()
        } catch (e: IOException) {
            result = EApiResult.IO_FAILURE
            e.printStackTrace()
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
            e.printStackTrace()
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
        }

        // Failure path: a null payload with the code set above; exception types not named here
        // propagate out of doInBackground.
        return AsyncTaskResultGeneric(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<Unit?, EApiResult>?) {
        // With no callback registered, or a null result, the outcome is discarded.
        if (requestECheckTanTaskOnPostExecuteCallback != null && result != null) {
            requestECheckTanTaskOnPostExecuteCallback!!.onPostExecute(result)
        }
    }

    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Unit?, EApiResult>>): RequestECheckTanTask {
        this.requestECheckTanTaskOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
