/*
 * Loads the internal configuration of a user action from the SDK and reports it with an EApiResult
 * code. doInBackground first rejects a null first parameter. It then calls
 * getInternalConfiguration and wraps the value with SUCCESS, or maps each caught exception to a
 * null value and an error code. onPostExecute forwards the result to the callback set through
 * setOnPostExecuteCallback. For some exceptions its codes differ from the other tasks: it uses
 * NOT_AUTHENTICATED, DOMAIN_CONVERT_FAILED and status-based I/O codes.
 */
package de.quavibex.video_ident.plugin.tasks

import android.util.Log

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.EndUserException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration

import java.io.IOException

class GetInternalConfigurationTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>() {
    /**
     * Remains null until setOnPostExecuteCallback is called.
     */
    private var getIdInternalConfigurationOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>? =
        null

    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult> {
        // The parameter type is non-null, but a Java caller can still put null in the array. That
        // case sets the ILLEGAL_ARGUMENT text and returns without calling the SDK. An empty array
        // still throws when params[0] is read.
        if (params[0] == null) {
            EApiResult.ILLEGAL_ARGUMENT.messageText = "UserActionInfo cannot be null"
            return AsyncTaskResultGeneric(
                null,
                EApiResult.ILLEGAL_ARGUMENT
            )
        } else try {
            return AsyncTaskResultGeneric(
                internalSdkInstance.getInternalConfiguration(params[0]),
                EApiResult.SUCCESS
            )
        } catch (e: IllegalArgumentException) {
            // There is no actionId check here, and messageText is not reset, so ILLEGAL_ARGUMENT
            // may still carry the text written by the null check of an earlier call.
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(
                null,
                EApiResult.ILLEGAL_ARGUMENT
            )
        } catch (e: AuthenticationFailedException) {
            // Returns NOT_AUTHENTICATED, while ConfirmAppointmentTask returns
            // FAILURE_NOT_AUTHENTICATED for the same exception.
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(
                null,
                EApiResult.NOT_AUTHENTICATED
            )
        } catch (e: AccessDeniedException) {
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(
                null,
                EApiResult.NOT_AUTHORIZED
            )
        } catch (e: IllegalStateException) {
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(
                null,
                EApiResult.ILLEGAL_STATE
            )
        } catch (e: UserActionNotFoundException) {
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(
                null,
                EApiResult.USER_ACTION_NOT_FOUND
            )
        } catch (e: DomainConvertException) {
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(
                null,
                EApiResult.DOMAIN_CONVERT_FAILED
            )
        } catch (e: HttpErrorIOException) {
            // Checked before the IOException clause, so if HttpErrorIOException is an IOException
            // it lands here. Status 500 gives IO_500; any other status, such as 503, gives
            // GENERIC_IO.
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(
                null,
                if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            )
        } catch (e: IOException) {
            // Any other IOException becomes IO, with no log entry and no message text.
            return AsyncTaskResultGeneric(
                null,
                EApiResult.IO
            )
        } catch (e: ServiceUnavailableException) {
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(
                null,
                EApiResult.SERVICE_UNAVAILABLE
            )
        } catch (e: EndUserException) {
            // EndUserException maps to SHOW_ENDUSERDIALOG, whose messageID is 0.
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(
                null,
                EApiResult.SHOW_ENDUSERDIALOG
            )
        }
    }

    /**
     * Forwards only a non-null result to a registered callback; otherwise nothing happens.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>?) {
        if ((getIdInternalConfigurationOnPostExecuteCallback != null) && (result != null)) {
            getIdInternalConfigurationOnPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this for chaining; passing null removes the callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>?): GetInternalConfigurationTask {
        getIdInternalConfigurationOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
