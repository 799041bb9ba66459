/*
 * Runs the SDK's internalVerifyActionId for one action id and pairs its VerifyActionIdResult with
 * an EApiResult code in an AsyncTaskResultGeneric. doInBackground yields either the SDK value with
 * SUCCESS, or null with a code picked by exception type. onPostExecute forwards that pair to the
 * callback stored by setOnPostExecutionCallback, so the callback has to be registered before the
 * result arrives or it is dropped.
 */
package de.quavibex.video_ident_product_plugin.task

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.EndUserException
import de.quavibex.mobile_app.sdk.InsufficientProductCapabilitiesException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

import java.io.IOException

class InternalVerifyActionIdTask(
    private val sdkInstance: IWebIdMobileAppInternalSdk
) : WebIdAsyncTask<String, Void?, AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>>() {

    /**
     * Receiver for the finished result; it stays null until setOnPostExecutionCallback is called,
     * and nothing is delivered while it is null.
     */
    private var internalVerifyActionIdIOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>>? =
        null

    @Throws(AccessDeniedException::class, EndUserException::class)
    override fun doInBackground(vararg params: String): AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult> {
        // Starts as SUCCESS so the happy path can return it directly; every catch below overwrites
        // it with a failure code.
        var result = EApiResult.SUCCESS
        try {
            // Only the first parameter is read; calling with no arguments throws
            // ArrayIndexOutOfBoundsException, which none of the catches below names.
            return AsyncTaskResultGeneric(
                sdkInstance.internalVerifyActionId(params[0]),
                result
            )
        } catch (e: IllegalArgumentException) {
            // The "actionId" message prefix is the only signal that tells a bad action id apart
            // from other bad arguments.
            result = if (e.message != null && e.message!!.startsWith("actionId")) {
                EApiResult.ACTIONID_NOT_VALID
            } else {
                EApiResult.ILLEGAL_ARGUMENT
            }
        } catch (e: AccessDeniedException) {
            result = EApiResult.ACCESS_DENIED
            val message = e.message
            if (message != null) {
                // The exception text is copied onto the result value so the callback can show why
                // access was denied; a null message leaves messageText as it was.
                result.messageText = message
            }
        } catch (e: UserActionNotFoundException) {
            result = EApiResult.ACTIONID_NOT_FOUND
        } catch (e: IllegalStateException) {
            result = EApiResult.ILLEGAL_STATE
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
        } catch (e: IOException) {
            result = EApiResult.IO_FAILURE
            val message = e.message
            if (message != null) {
                result.messageText = message
            }
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
        } catch (e: InsufficientProductCapabilitiesException) {
            result = EApiResult.INSUFFICIENT_PRODUCT_CAPABILITIES
        }
        // Reached only after a catch, so the payload is null and callers must check the code
        // before using the value.
        return AsyncTaskResultGeneric(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>?) {
        // A null result or a missing callback makes this a silent no-op.
        if (this.internalVerifyActionIdIOnPostExecuteCallback != null && result != null) {
            this.internalVerifyActionIdIOnPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this so the callback can be set in the same expression that creates the task.
     */
    fun setOnPostExecutionCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>>): InternalVerifyActionIdTask {
        this.internalVerifyActionIdIOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
