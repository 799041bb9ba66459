/*
 * Runs the internal SDK's queue-information lookup for one UserActionInfo and wraps the outcome in
 * an AsyncTaskResultGeneric of the lookup result and an EApiResult code. doInBackground returns
 * the data with SUCCESS, or a null value with the code matched to the caught exception.
 * onPostExecute then hands a non-null result to the callback stored by setOnPostExecuteCallback,
 * and drops it when none is stored. The I/O branch writes its message onto the shared IO_FAILURE
 * constant, where every other holder of that constant sees it.
 */
package de.quavibex.video_ident.plugin.tasks

import android.util.Log
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import java.io.IOException

/**
 * AsyncTask implementation for getQueueInformation {@see de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk.getQueueInformation}.
 */
internal class GetQueueInformationTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
  WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult>>() {

  private var getQueueInformationTaskOnPostExcecute: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult>>? =
    null

  /**
   * Only params[0] is used; an empty argument list, or an exception type not caught below,
   * propagates out of this method.
   */
  override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult> {
    try {
      return AsyncTaskResultGeneric(
        internalSdkInstance.getQueueInformation(
          params[0]
        ), EApiResult.SUCCESS
      )
    } catch (e: IllegalArgumentException) {
      Log.d("API Error", e.stackTraceToString())
      // A message like "actionId is blank" gives ACTIONID_NOT_VALID; a null message is turned into
      // the string "null" and so gives ILLEGAL_ARGUMENT.
      if (e.message.toString().startsWith("actionId"))
        return AsyncTaskResultGeneric(null, EApiResult.ACTIONID_NOT_VALID)
      else return AsyncTaskResultGeneric(null, EApiResult.ILLEGAL_ARGUMENT)
    } catch (e: IOException) {
      Log.d("API Error", e.stackTraceToString())
      EApiResult.IO_FAILURE.messageText = e.message
      return AsyncTaskResultGeneric(null, EApiResult.IO_FAILURE)
    } catch (e: ServiceUnavailableException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.SERVICE_UNAVAILABLE)
    } catch (e: DomainConvertException) {
      Log.d("API Error", e.stackTraceToString())
      return AsyncTaskResultGeneric(null, EApiResult.DOMAIN_CONVERSION)
    }
  }

  override fun onPostExecute(result: AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult>?) {
    getQueueInformationTaskOnPostExcecute?.let {
      // This return exits onPostExecute itself, not just the lambda, because let is inline.
      if (result == null) return
      it.onPostExecute(result)
    }
  }

  fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult>>?): GetQueueInformationTask {
    getQueueInformationTaskOnPostExcecute = onPostExecuteCallback
    return this
  }

}
