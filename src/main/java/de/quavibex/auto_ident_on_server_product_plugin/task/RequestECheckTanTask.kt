/*
 * Asks the internal SDK to send a TAN for a user action, using the send option fixed at
 * construction, and reports success or failure to an optional callback. The request returns
 * nothing, so success is marked by Unit as the data and every caught failure by null data plus a
 * specific EApiResult. onPostExecute forwards the pair only when a callback has been set through
 * setOnPostExecuteCallback.
 */
package de.quavibex.auto_ident_on_server_product_plugin.task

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
    private val internalSdk: IWebIdMobileAppInternalSdk,
    private val tanMode: ETanSendOption
) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<Unit?, EApiResult>>() {
    /**
     * Callback for the finished request; null means the outcome is ignored.
     */
    private var requestECheckTanTaskOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Unit?, EApiResult>>? =
        null

    /**
     * Only params[0] is used, so at least one UserActionInfo must be passed.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<Unit?, EApiResult>? {
        var returnValue = EApiResult.SUCCESS
        return try {
            internalSdk.requestSendTan(params[0], tanMode)
            // Unit as data tells the callback the send request went through, since requestSendTan
            // itself yields no value.
            AsyncTaskResultGeneric(Unit, returnValue)
        } catch (e: IllegalArgumentException) {
            // "actionId ..." messages map to ACTIONID_NOT_VALID; other or null messages map to
            // ILLEGAL_ARGUMENT.
            returnValue = e.message?.let {
                if (it.startsWith("actionId")) {
                    EApiResult.ACTIONID_NOT_VALID
                } else {
                    EApiResult.ILLEGAL_ARGUMENT
                }
            } ?: EApiResult.ILLEGAL_ARGUMENT
            e.printStackTrace()
            AsyncTaskResultGeneric<Unit?, EApiResult>(null, returnValue)
        } catch (e: AccessDeniedException) {
            // Access denial maps to ACCESS_DENIED here, with no messageText, while the other tasks
            // use NOT_AUTHORIZED and copy the message.
            returnValue = EApiResult.ACCESS_DENIED
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: IllegalStateException) {
            returnValue = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: UserActionNotFoundException) {
            returnValue = EApiResult.USER_ACTION_NOT_FOUND
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: IOException) {
            // Unlike the other tasks, the I/O branch leaves messageText untouched.
            returnValue = EApiResult.IO_FAILURE
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: SessionExpiredException) {
            returnValue = EApiResult.SESSION_EXPIRED
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: ServiceUnavailableException) {
            returnValue = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        }
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<Unit?, EApiResult>?) {
        // Nothing is forwarded unless both the callback and the result are non-null.
        if (null != requestECheckTanTaskOnPostExecuteCallback && result != null) {
            requestECheckTanTaskOnPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * The parameter is non-null, so this setter cannot clear a callback once one is set.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Unit?, EApiResult>>): RequestECheckTanTask {
        requestECheckTanTaskOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
