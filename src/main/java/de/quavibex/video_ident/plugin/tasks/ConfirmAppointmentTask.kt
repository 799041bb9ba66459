/*
 * Confirms the chosen appointment slot for a user action through the internal SDK and reports the
 * outcome as an EApiResult code. doInBackground calls confirmAppointment once and turns each
 * caught SDK or I/O exception into a result with a null value. onPostExecute then hands that
 * result to the callback registered through setOnPostExecuteCallback. Several error paths also
 * write the exception message onto the shared EApiResult constant, so the text travels with the
 * returned code.
 */
package de.quavibex.video_ident.plugin.tasks

import android.util.Log

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.AppointmentNotAvailableException
import de.quavibex.mobile_app.sdk.internal.AppointmentSlot
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

import java.io.IOException

/**
 * The slot is fixed at construction, while the user action arrives as the first task parameter.
 */
class ConfirmAppointmentTask(
    private val internalSdkInstance: IWebIdMobileAppInternalSdk,
    private val appointmentSlot: AppointmentSlot,
) : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<Void?, EApiResult>>() {
    /**
     * Stays null until setOnPostExecuteCallback is called; while it is null, results are dropped.
     */
    private var confirmAppointmentOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>? =
        null

    /**
     * Only params[0] is read, so at least one UserActionInfo must be passed. A normal return from
     * confirmAppointment means SUCCESS. Catch clauses are tried in order and the first matching
     * type decides the code; exceptions of other types leave this method.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<Void?, EApiResult> {
        return try {
            internalSdkInstance.confirmAppointment(params[0], appointmentSlot)
            AsyncTaskResultGeneric(null, EApiResult.SUCCESS)
        } catch (e: IllegalArgumentException) {
            Log.d("API Error", e.stackTraceToString())
            // A message starting with "actionId", such as "actionId is blank", yields
            // ACTIONID_NOT_VALID; a null message or any other message yields ILLEGAL_ARGUMENT.
            AsyncTaskResultGeneric(
                null,
                if (e.message?.startsWith("actionId") == true) EApiResult.ACTIONID_NOT_VALID else EApiResult.ILLEGAL_ARGUMENT
            )
        } catch (e: CertificatePinningFailedException) {
            // Pinning failures are returned without a log entry and without message text.
            AsyncTaskResultGeneric(null, EApiResult.CERTIFICATE_PINNING_FAILED)
        } catch (e: AppointmentNotAvailableException) {
            // The enum constant is a single instance, so this text replaces any earlier text for
            // every reader; a null message clears it.
            EApiResult.APPOINTMENT_NOT_AVAILABLE.messageText = e.message
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, EApiResult.APPOINTMENT_NOT_AVAILABLE)
        } catch (e: AuthenticationFailedException) {
            // Maps to FAILURE_NOT_AUTHENTICATED, whereas GetInternalConfigurationTask maps the
            // same exception to NOT_AUTHENTICATED.
            EApiResult.FAILURE_NOT_AUTHENTICATED.messageText = e.message
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, EApiResult.FAILURE_NOT_AUTHENTICATED)
        } catch (e: AccessDeniedException) {
            EApiResult.NOT_AUTHORIZED.messageText = e.message
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, EApiResult.NOT_AUTHORIZED)
        } catch (e: UserActionNotFoundException) {
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, EApiResult.USER_ACTION_NOT_FOUND)
        } catch (e: IOException) {
            EApiResult.IO_FAILURE.messageText = e.message
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, EApiResult.IO_FAILURE)
        } catch (e: IllegalStateException) {
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, EApiResult.ILLEGAL_STATE)
        } catch (e: SessionExpiredException) {
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, EApiResult.SESSION_EXPIRED)
        } catch (e: ServiceUnavailableException) {
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, EApiResult.SERVICE_UNAVAILABLE)
        } catch (e: DomainConvertException) {
            Log.d("API Error", e.stackTraceToString())
            AsyncTaskResultGeneric(null, EApiResult.DOMAIN_CONVERSION)
        }
    }

    /**
     * Forwards only when both the callback and the result are non-null; otherwise the result is
     * discarded.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<Void?, EApiResult>?) {
        if (confirmAppointmentOnPostExecuteCallback != null && result != null) {
            confirmAppointmentOnPostExecuteCallback?.onPostExecute(result)
        }
    }

    /**
     * Returns this so the call can be chained before the task starts; passing null detaches the
     * callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>?): ConfirmAppointmentTask {
        confirmAppointmentOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
