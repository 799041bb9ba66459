/*
 * Fetches the appointment slots available for a user action through the internal SDK and returns
 * them with an EApiResult code. doInBackground calls getAppointmentSlots on the first parameter
 * and wraps the SDK result with SUCCESS. Otherwise it maps each caught exception to a null value
 * and an error code. onPostExecute passes the result to the callback set through
 * setOnPostExecuteCallback. Access-denied and I/O errors also store the exception message on the
 * shared enum constant.
 */
package de.quavibex.video_ident.plugin.tasks

import android.util.Log

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.GetUserActionAppointmentSlotsResult
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

import java.io.IOException

class GetAppointmentSlotsTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult>>() {
    /**
     * Null until set; without it, the fetched slots never leave the task.
     */
    private var getAppointmentSlotsOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult>>? =
        null

    /**
     * Reads only params[0]. Unlike ConfirmAppointmentTask, no clause here names
     * AuthenticationFailedException, so this method does not turn it into a code.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult> {
        try {
            return AsyncTaskResultGeneric(
                internalSdkInstance.getAppointmentSlots(
                    params[0]
                ), EApiResult.SUCCESS
            )
        } catch (e: IllegalArgumentException) {
            Log.d("API Error", e.stackTraceToString())
            // Same split as in ConfirmAppointmentTask: a message beginning with "actionId" gives
            // ACTIONID_NOT_VALID, while a null message or any other message gives
            // ILLEGAL_ARGUMENT.
            return AsyncTaskResultGeneric(
                null,
                if (e.message != null && e.message!!.startsWith("actionId")) EApiResult.ACTIONID_NOT_VALID else EApiResult.ILLEGAL_ARGUMENT
            )
        } catch (e: CertificatePinningFailedException) {
            // Logged here, whereas ConfirmAppointmentTask returns this code without a log entry.
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(null, EApiResult.CERTIFICATE_PINNING_FAILED)
        } catch (e: AccessDeniedException) {
            Log.d("API Error", e.stackTraceToString())
            // The message is stored on the process-wide constant and replaces earlier text, even
            // when the message is null.
            EApiResult.NOT_AUTHORIZED.messageText = e.message
            return AsyncTaskResultGeneric(null, EApiResult.NOT_AUTHORIZED)
        } catch (e: UserActionNotFoundException) {
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(null, EApiResult.USER_ACTION_NOT_FOUND)
        } catch (e: IOException) {
            Log.d("API Error", e.stackTraceToString())
            // The same overwrite applies to IO_FAILURE, which ConfirmAppointmentTask also writes.
            EApiResult.IO_FAILURE.messageText = e.message
            return AsyncTaskResultGeneric(null, EApiResult.IO_FAILURE)
        } catch (e: IllegalStateException) {
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(null, EApiResult.ILLEGAL_STATE)
        } catch (e: SessionExpiredException) {
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(null, EApiResult.SESSION_EXPIRED)
        } catch (e: ServiceUnavailableException) {
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(null, EApiResult.SERVICE_UNAVAILABLE)
        } catch (e: DomainConvertException) {
            // Maps to DOMAIN_CONVERSION, matching ConfirmAppointmentTask.
            Log.d("API Error", e.stackTraceToString())
            return AsyncTaskResultGeneric(null, EApiResult.DOMAIN_CONVERSION)
        }
    }

    /**
     * A null result or a missing callback ends silently.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult>?) {
        if ((getAppointmentSlotsOnPostExecuteCallback != null) && (result != null)) {
            getAppointmentSlotsOnPostExecuteCallback?.onPostExecute(result)
        }
    }

    /**
     * Chainable setter; the callback must be in place before onPostExecute runs in order to
     * receive the slots.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult>>?): GetAppointmentSlotsTask {
        getAppointmentSlotsOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
