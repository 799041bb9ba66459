/*
 * Verifies an action id, given as a String, in the background through internalVerifyActionId of
 * the mobile app internal SDK, and wraps the outcome with an EApiResult in an
 * AsyncTaskResultGeneric. Success carries the verification result with SUCCESS. A caught exception
 * yields a null payload and the matching EApiResult, including END_USER_EXCEPTION for an
 * EndUserException. onPostExecute hands the wrapper to the callback registered through
 * setOnPostExecuteCallback.
 */
package de.quavibex.ident_scan.plugin.tasks

import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.EndUserException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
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
 * Performs verify action id in background context.
 * See [setOnPostExecuteCallback] for a way to obtain the [AsyncTaskResultGeneric] returned by this task.
 */
class VerifyActionIdInternalTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
    WebIdAsyncTask<String, Void, AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>>() {

    /**
     * Set through setOnPostExecuteCallback; it is null until then, and finished results are
     * dropped while it stays null.
     */
    private var verifyActionIdInternalOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>>? =
        null

    /**
     * Only the first id in params is verified; with none, an ArrayIndexOutOfBoundsException
     * escapes, since no clause catches it.
     */
    override fun doInBackground(vararg params: String): AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>? {
        // SUCCESS is used only by the return inside try; every catch clause replaces it.
        var result: EApiResult = EApiResult.SUCCESS
        try {
            return AsyncTaskResultGeneric(internalSdkInstance.internalVerifyActionId(params[0]), result)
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
            // HTTP 500 maps to IO_500 and, for example, 401 maps to GENERIC_IO; the clause sits
            // before IOException because catch clauses are matched in order.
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
        } catch (endUserException: EndUserException) {
            result = EApiResult.END_USER_EXCEPTION
        }
        // Failure return: the payload is null and the status comes from the catch clause that ran.
        return AsyncTaskResultGeneric(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>?) {
        if (verifyActionIdInternalOnPostExecuteCallback != null && result != null) verifyActionIdInternalOnPostExecuteCallback!!.onPostExecute(
            result
        )
    }

    /**
     * Returns this for chaining; null removes the callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>>?): VerifyActionIdInternalTask {
        verifyActionIdInternalOnPostExecuteCallback = onPostExecuteCallback
        return this
    }

}
