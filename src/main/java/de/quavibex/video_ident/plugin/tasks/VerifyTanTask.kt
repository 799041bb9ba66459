/*
 * Submits a TAN for one user action to the internal SDK and reports the verification as an
 * AsyncTaskResultGeneric with the VerifyTanResult and an EApiResult code. The TAN is fixed at
 * construction, while the UserActionInfo arrives as the first task argument. doInBackground
 * returns SUCCESS with the data or, for each caught exception type, a null value with a distinct
 * code. Some of those branches also write the exception message onto the shared EApiResult
 * constant. onPostExecute passes a non-null result to the callback installed with
 * setOnPostExecuteCallback; with none installed the result is discarded.
 */
package de.quavibex.video_ident.plugin.tasks

import android.util.Log
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import java.io.IOException

/**
 * AsyncTask implementation for verifyTan {@see de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk.verifyTan}.
 */
internal class VerifyTanTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk, private val tan: String) :
  WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>() {

  private var verifyTanTaskOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>? =
    null

  /**
   * Only params[0] is sent along with tan; empty arguments and uncaught exception types propagate
   * out of this method.
   */
  override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<VerifyTanResult?, EApiResult> {
    try {
      return AsyncTaskResultGeneric(
        internalSdkInstance.verifyTan(
          params[0],
          tan
        ), EApiResult.SUCCESS
      )
    } catch (e: IllegalArgumentException) {
      Log.d("API Error", e.stackTraceToString())
      // Messages starting with "actionId" select ACTIONID_NOT_VALID; a null message turns into the
      // string "null" and so selects ILLEGAL_ARGUMENT.
      if (e.message.toString().startsWith("actionId"))
        return AsyncTaskResultGeneric(null, EApiResult.ACTIONID_NOT_VALID)
      else return AsyncTaskResultGeneric(null, EApiResult.ILLEGAL_ARGUMENT)
    } catch (e: CertificatePinningFailedException) {
      // Unlike the other branches, this one logs nothing before returning its code.
      return AsyncTaskResultGeneric(null, EApiResult.CERTIFICATE_PINNING_FAILED)
    } catch (e: AuthenticationFailedException) {
      Log.d("API Error", e.stackTraceToString())
      EApiResult.FAILURE_NOT_AUTHENTICATED.messageText = e.message
      return AsyncTaskResultGeneric(null, EApiResult.FAILURE_NOT_AUTHENTICATED)
    } catch (e: AccessDeniedException) {
      Log.d("API Error", e.stackTraceToString())
      EApiResult.NOT_AUTHORIZED.messageText = e.message
      return AsyncTaskResultGeneric(null, EApiResult.NOT_AUTHORIZED)
    } catch (e: UserActionNotFoundException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.USER_ACTION_NOT_FOUND)
    } catch (e: TanIllegalStateException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.TAN_ILLEGAL_STATE)
    } catch (e: TanIncorrectException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.TAN_INCORRECT)
    } catch (e: IOException) {
      Log.d("API Error", e.stackTraceToString())
      // The message stays on IO_FAILURE, shared with the other tasks that set it, until the next
      // write.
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
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.DOMAIN_CONVERSION)
    }
  }

  override fun onPostExecute(result: AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>?) {
    verifyTanTaskOnPostExecuteCallback?.let {
      // Returns from onPostExecute itself since let is inline; a null result never reaches the
      // callback.
      if (result == null) return
      it.onPostExecute(result)
    }
  }

  /**
   * Returns this so the call chains after construction; passing null unregisters the callback.
   */
  fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>?): VerifyTanTask {
    verifyTanTaskOnPostExecuteCallback = onPostExecuteCallback
    return this
  }

}
