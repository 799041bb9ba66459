/*
 * Fetches the current self ident status for a user action in the background and wraps it, with an
 * EApiResult, in an AsyncTaskResultGeneric. doInBackground returns the status with SUCCESS, or
 * null with an EApiResult that names the caught exception kind. onPostExecute passes that wrapper
 * to the callback set through setOnPostExecuteCallback.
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
import de.quavibex.mobile_app.sdk.internal.SelfIdentStatus

import java.io.IOException

/**
 * Acquires the status of a SelfIdent process.
 * See [SelfIdentStatusTask.setOnPostExecuteCallback] for a way to obtain the [AsyncTaskResultGeneric] returned by this task.
 */
class SelfIdentStatusTask(private val internalSdkInstance: IWebIdIdentScanInternalSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>>() {

    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>>? =
        null

    /**
     * Only params[0] is read; a call with no parameter throws ArrayIndexOutOfBoundsException,
     * which, like any unlisted runtime exception, escapes this method.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>? {
        // Starts as SUCCESS for the return inside try; every catch clause overwrites it before the
        // failure return.
        var result: EApiResult = EApiResult.SUCCESS
        try {
            return AsyncTaskResultGeneric(internalSdkInstance.selfIdentGetStatus(params[0]), result)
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
            // Status 500 maps to IO_500, and any other HTTP status, such as 404, maps to
            // GENERIC_IO. Keep this clause before the IOException one, as clauses are tried in
            // order and the first match wins.
            result = if (e.statusCode == 500) {
                EApiResult.IO_500
            } else {
                EApiResult.GENERIC_IO
            }
            e.printStackTrace()
        } catch (e: IOException) {
            // Any other IOException becomes IO, so the status separates 500 errors, other HTTP
            // errors and plain IOExceptions.
            result = EApiResult.IO
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
            e.printStackTrace()
        }
        return AsyncTaskResultGeneric(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>?) {
        // Nothing is delivered when no callback is set or the result is null.
        if (onPostExecuteCallback != null && result != null) onPostExecuteCallback!!.onPostExecute(result)
    }

    /**
     * Returns this for chaining; null clears a previously set callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>>?): SelfIdentStatusTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }

}
