/*
 * Sends document-scan analytics for one user action through the internal SDK and reports only an
 * EApiResult code, never a payload. The analytics object is fixed when the task is built, and the
 * user action comes in as the first task parameter. doInBackground turns each known exception into
 * a code, and onPostExecute passes that code to the callback registered with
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
import de.quavibex.mobile_app.sdk.internal.IdDocumentAnalytics

import java.io.IOException

class SelfIdentDocScanAnalyticsTask(private val internalSdkInstance: IWebIdIdentScanInternalSdk,
                                    private val idDocumentAnalytics: IdDocumentAnalytics) :
    WebIdAsyncTask<UserActionInfo, Void?, AsyncTaskResultGeneric<Void?, EApiResult>>() {
    /**
     * Optional listener; while it is null, the finished result is discarded.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>? =
        null

    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<Void?, EApiResult> {
        // Stays SUCCESS unless a catch clause overwrites it. Unlike the reset task, success also
        // leaves through the shared return at the end.
        var result = EApiResult.SUCCESS
        try {
            // Reads params[0] only, so an empty argument list throws an uncaught
            // ArrayIndexOutOfBoundsException; exception types not listed below also escape.
            internalSdkInstance.selfIdentSendAnalytics(params[0], idDocumentAnalytics)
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
        catch (e: HttpErrorIOException) {
            result =
                if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
        }
        catch (e: IOException) {
            result = EApiResult.IO
        }
        catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
        }
        catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
            e.printStackTrace()
        }
        // The payload is always null, so callers read only the code.
        return AsyncTaskResultGeneric(
            null,
            result
        )
    }

    protected override fun onPostExecute(result: AsyncTaskResultGeneric<Void?, EApiResult>?) {
        // Nothing is delivered when no callback is set or when the result is null.
        if (onPostExecuteCallback != null && result != null) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this so calls can be chained; passing null unregisters the callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>?): SelfIdentDocScanAnalyticsTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
