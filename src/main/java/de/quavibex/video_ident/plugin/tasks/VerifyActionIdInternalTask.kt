/*
 * Checks an action id string with the internal SDK and delivers the outcome as an
 * AsyncTaskResultGeneric holding the verification result and an EApiResult code. doInBackground
 * tries the call once. Success yields SUCCESS, while each caught exception type yields a null
 * value and its own code. Several of these branches first store the exception's text on the shared
 * EApiResult constant, and end-user errors also store a dialog title there. onPostExecute then
 * forwards a non-null result to the callback given to setOnPostExecuteCallback, which must be set
 * before the task finishes or the result is dropped.
 */
package de.quavibex.video_ident.plugin.tasks

import android.util.Log
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.EndUserException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.VerifyActionIdInternalResult
import java.io.IOException

/**
 * AsyncTask implementation for verifyActionId {@see de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk.internalVerifyActionId}.
 */
internal class VerifyActionIdInternalTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
  WebIdAsyncTask<String, Void, AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>>() {

  private var verifyActionIdInternalOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>>? =
    null

  /**
   * The action id is taken from params[0] only; a call with no arguments throws an index exception
   * that is not caught here.
   */
  override fun doInBackground(vararg params: String): AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult> {
    try {
      return AsyncTaskResultGeneric(
        internalSdkInstance.internalVerifyActionId(params[0]),
        EApiResult.SUCCESS
      )
    } catch (e: IllegalArgumentException) {
      Log.d("API Error", e.stackTraceToString())
      // Example: a message of "actionId invalid" selects ACTIONID_NOT_VALID, while "tan missing"
      // or a null message (rendered as "null") selects ILLEGAL_ARGUMENT.
      if (e.message.toString().startsWith("actionId"))
        return AsyncTaskResultGeneric(null, EApiResult.ACTIONID_NOT_VALID)
      else return AsyncTaskResultGeneric(null, EApiResult.ILLEGAL_ARGUMENT)
    } catch (e: CertificatePinningFailedException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.CERTIFICATE_PINNING_FAILED)
    } catch (e: AuthenticationFailedException) {
      Log.d("API Error", e.stackTraceToString())
      // Readers of FAILURE_NOT_AUTHENTICATED see this message until another task overwrites it,
      // because each enum constant is a single shared instance.
      EApiResult.FAILURE_NOT_AUTHENTICATED.messageText = e.message
      return AsyncTaskResultGeneric(null, EApiResult.FAILURE_NOT_AUTHENTICATED)
    } catch (e: AccessDeniedException) {
      Log.d("API Error", e.stackTraceToString())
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
    } catch (e: EndUserException) {
      Log.d("API Error", e.stackTraceToString())
      // The result value here is null, so the dialog's message and title travel only on the
      // SHOW_ENDUSERDIALOG constant.
      EApiResult.SHOW_ENDUSERDIALOG.messageText = e.dialog.localizedMessage
      // A dialog without a title stores an empty title.
      EApiResult.SHOW_ENDUSERDIALOG.title = e.dialog.localizedTitle ?: ""
      return AsyncTaskResultGeneric(null, EApiResult.SHOW_ENDUSERDIALOG)
    } catch (e: SessionExpiredException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.SESSION_EXPIRED)
    } catch (e: ServiceUnavailableException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.SERVICE_UNAVAILABLE)
    } catch (e: DomainConvertException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.DOMAIN_CONVERSION)
    }
  }

  override fun onPostExecute(result: AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>?) {
    verifyActionIdInternalOnPostExecuteCallback?.let {
      // Returns from onPostExecute, not only the lambda, because let is inline; a null result is
      // not forwarded.
      if (result == null) return
      it.onPostExecute(result)
    }
  }

  /**
   * Returns this for chaining; null removes any registered callback.
   */
  fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>>?): VerifyActionIdInternalTask {
    verifyActionIdInternalOnPostExecuteCallback = onPostExecuteCallback
    return this
  }

}
