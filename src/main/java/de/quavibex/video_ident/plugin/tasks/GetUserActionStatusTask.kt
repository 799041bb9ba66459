/*
 * Fetches the status of one user action through the internal SDK and reports it as an
 * AsyncTaskResultGeneric of the status result and an EApiResult code. doInBackground maps success
 * to SUCCESS and each caught exception to its own code with a null value. onPostExecute forwards
 * any non-null result to the callback set through setOnPostExecuteCallback. Access-denied and I/O
 * failures also copy the exception message onto the matching EApiResult constant, state shared
 * with every other task using that constant.
 */
package de.quavibex.video_ident.plugin.tasks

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
 * AsyncTask implementation for getUserActionStatus {@see de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk.getUserActionStatus}.
 */
internal class GetUserActionStatusTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
  WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>() {

  private var getUserActionStatusOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>? =
    null

  /**
   * Reads only params[0]; with no arguments the index exception escapes, as does any exception
   * type not caught below.
   */
  override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult> {
    try {
      return AsyncTaskResultGeneric(
        internalSdkInstance.getUserActionStatus(params[0]),
        EApiResult.SUCCESS
      )
    } catch (e: IllegalArgumentException) {
      Log.d("API Error", e.stackTraceToString())
      // Prefix test on the message text: "actionId ..." gives ACTIONID_NOT_VALID; anything else,
      // including a null message rendered as "null", gives ILLEGAL_ARGUMENT.
      if (e.message.toString().startsWith("actionId"))
        return AsyncTaskResultGeneric(null, EApiResult.ACTIONID_NOT_VALID)
      else return AsyncTaskResultGeneric(null, EApiResult.ILLEGAL_ARGUMENT)
    } catch (e: CertificatePinningFailedException) {
      // This branch maps to its code without logging the stack trace.
      return AsyncTaskResultGeneric(null, EApiResult.CERTIFICATE_PINNING_FAILED)
    } catch (e: AccessDeniedException) {
      Log.d("API Error", e.stackTraceToString())
      // A null exception message is stored as null, replacing any earlier text on this constant.
      EApiResult.NOT_AUTHORIZED.messageText = e.message
      return AsyncTaskResultGeneric(null, EApiResult.NOT_AUTHORIZED)
    } catch (e: UserActionNotFoundException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.USER_ACTION_NOT_FOUND)
    } catch (e: IOException) {
      Log.d("API Error", e.stackTraceToString())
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
    }
  }

  override fun onPostExecute(result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>?) {
    getUserActionStatusOnPostExecuteCallback?.let {
      // The return leaves onPostExecute itself, since let is inline; a null result is never passed
      // on, and with no callback set nothing happens.
      if (result == null) return
      it.onPostExecute(result)
    }
  }

  /**
   * Returns this so registration can be chained onto construction; passing null clears the
   * callback.
   */
  fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>?): GetUserActionStatusTask {
    getUserActionStatusOnPostExecuteCallback = onPostExecuteCallback
    return this
  }

}
