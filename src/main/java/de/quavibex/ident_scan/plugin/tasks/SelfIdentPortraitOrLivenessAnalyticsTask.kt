/*
 * Sends portrait or liveness analytics for one user action through the internal SDK and reports
 * only an EApiResult code, with a payload that is always null. The analytics object is set in the
 * constructor and the user action is the first task parameter. doInBackground maps each known
 * exception to a code, and onPostExecute hands that code to the callback set through
 * setOnPostExecuteCallback.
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
import de.quavibex.mobile_app.sdk.internal.PortraitOrLivenessAnalytics

import java.io.IOException

class SelfIdentPortraitOrLivenessAnalyticsTask(private val internalSdkInstance: IWebIdIdentScanInternalSdk,
                                               private val portraitOrLivenessAnalytics: PortraitOrLivenessAnalytics) :
    WebIdAsyncTask<UserActionInfo, Void?, AsyncTaskResultGeneric<Void?, EApiResult>>() {
    /**
     * Optional listener; with none set, the outcome is silently dropped.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>? =
        null

    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<Void?, EApiResult> {
        // Overwritten only by a catch clause; otherwise the shared return at the end reports
        // SUCCESS.
        var result = EApiResult.SUCCESS
        try {
            // Only params[0] is read, so an empty argument list throws an uncaught
            // ArrayIndexOutOfBoundsException.
            internalSdkInstance.selfIdentSendAnalytics(params[0], portraitOrLivenessAnalytics)
        }
        catch (e: IllegalArgumentException) {
            result = EApiResult.ILLEGAL_ARGUMENT
            e.printStackTrace()
        }
        catch (e: AuthenticationFailedException) {
            result = EApiResult.NOT_AUTHENTICATED
            e.printStackTrace()
        }
        catch (e: AccessDeniedException) {
            result = EApiResult.NOT_AUTHORIZED
            e.printStackTrace()
        }
        catch (e: IllegalStateException) {
            result = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
        }
        catch (e: UserActionNotFoundException) {
            result = EApiResult.USER_ACTION_NOT_FOUND
            e.printStackTrace()
        }
        catch (e: DomainConvertException) {
            result = EApiResult.DOMAIN_CONVERT_FAILED
            e.printStackTrace()
        }
        catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
        }
        catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
            e.printStackTrace()
        }
        catch (e: HttpErrorIOException) {
            // Checked ahead of plain IOException. A 500 status gives IO_500, and any other, for
            // example 404, gives GENERIC_IO.
            result = if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
        }
        catch (e: IOException) {
            // No stack trace is printed on this path.
            result = EApiResult.IO
        }
        return AsyncTaskResultGeneric(
            null,
            result
        )
    }

    protected override fun onPostExecute(result: AsyncTaskResultGeneric<Void?, EApiResult>?) {
        // Skipped when no callback is registered or when the result is null.
        if (onPostExecuteCallback != null && result != null) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this so calls can be chained; null clears the callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>?): SelfIdentPortraitOrLivenessAnalyticsTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
