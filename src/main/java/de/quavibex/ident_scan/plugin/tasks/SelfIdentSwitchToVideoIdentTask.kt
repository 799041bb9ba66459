/*
 * Asks the SDK, in the background, to switch a self ident over to video ident for the user action
 * given as first parameter. The call yields no data, so the payload of the AsyncTaskResultGeneric
 * is always null. Only its EApiResult tells success from failure: SUCCESS when
 * selfIdentSwitchToVideoIdent returns, otherwise the value mapped from the caught exception.
 * onPostExecute forwards the wrapper to the callback set through setOnPostExecuteCallback.
 */
package de.quavibex.ident_scan.plugin.tasks

import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask

import java.io.IOException

/**
 * Performs switch to video ident client side call in background context.
 * See [SelfIdentSwitchToVideoIdentTask.setOnPostExecuteCallback] for a way to obtain the [AsyncTaskResultGeneric] returned by this task.
 */
class SelfIdentSwitchToVideoIdentTask(private val internalSdkInstance: IWebIdIdentScanInternalSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<Void?, EApiResult>>() {

    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>? =
        null

    /**
     * Extra parameters are ignored; an empty call throws ArrayIndexOutOfBoundsException, which no
     * clause catches.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<Void?, EApiResult>? {
        var result: EApiResult = EApiResult.SUCCESS
        try {
            internalSdkInstance.selfIdentSwitchToVideoIdent(params[0])
            // Reached only if the switch call returned without throwing.
            return AsyncTaskResultGeneric(null, result)
        } catch (e: IllegalArgumentException) {
            result = EApiResult.ILLEGAL_ARGUMENT
            e.printStackTrace()
        } catch (e: AuthenticationFailedException) {
            result = EApiResult.NOT_AUTHENTICATED
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            result = EApiResult.NOT_AUTHORIZED
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            result = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            result = EApiResult.USER_ACTION_NOT_FOUND
            e.printStackTrace()
        } catch (e: DomainConvertException) {
            result = EApiResult.DOMAIN_CONVERT_FAILED
            e.printStackTrace()
        } catch (e: HttpErrorIOException) {
            // 500 gives IO_500 and other statuses give GENERIC_IO; this clause precedes the
            // IOException one because the first matching clause wins.
            result = if (e.statusCode == 500) {
                EApiResult.IO_500
            } else {
                EApiResult.GENERIC_IO
            }
            e.printStackTrace()
        } catch (e: IOException) {
            result = EApiResult.IO
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
            e.printStackTrace()
        }
        // Failure path: result holds the kind set by the catch clause that ran.
        return AsyncTaskResultGeneric(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<Void?, EApiResult>?) {
        // Skipped silently when no callback is registered or the result is null.
        if (onPostExecuteCallback != null && result != null) onPostExecuteCallback!!.onPostExecute(result)
    }

    /**
     * Returns this for chaining; register before the task finishes, or the outcome is not seen.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>?): SelfIdentSwitchToVideoIdentTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
