/*
 * Runs a self-ident reset for one user action through the internal SDK and reports the outcome as
 * a pair: the returned status and an EApiResult code. doInBackground makes the call and turns each
 * known exception into a code. onPostExecute passes that pair to the callback stored by
 * setOnPostExecuteCallback, so the callback has to be set before the task finishes for anyone to
 * be told.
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

class ResetSelfIdentTask(private val internalSdkInstance: IWebIdIdentScanInternalSdk) :
    WebIdAsyncTask<UserActionInfo, Void?, AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>>() {
    /**
     * Optional listener; while it is null, onPostExecute drops the result without any notice.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>>? =
        null

    /**
     * Only params[0] is used, so calling with no argument throws ArrayIndexOutOfBoundsException,
     * which no clause here catches; exception types not listed below also propagate to the caller.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult> {
        var result = EApiResult.SUCCESS
        try {
            // On success the reset status is returned straight from here with SUCCESS, so the
            // return at the end of the method is reached only after a caught exception.
            return AsyncTaskResultGeneric(internalSdkInstance.selfIdentReset(params[0]), result)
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
            // Catch clauses are tried in order, so this one is checked before the broader
            // IOException clause below. A status of 500 maps to IO_500, and any other status, for
            // example 404, maps to GENERIC_IO.
            result =
                if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
        }
        catch (e: IOException) {
            // Unlike the other clauses, this one prints no stack trace.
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
        // Failure path: the payload is null, and only the code tells what went wrong.
        return AsyncTaskResultGeneric(
            null,
            result
        )
    }

    protected override fun onPostExecute(result: AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>?) {
        if (onPostExecuteCallback != null && result != null) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this, so the callback can be set in the same expression that creates the task;
     * passing null removes it.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>>?): ResetSelfIdentTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
