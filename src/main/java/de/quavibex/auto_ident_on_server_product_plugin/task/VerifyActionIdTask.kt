/*
 * Checks an action id against the internal SDK together with the product capabilities supplied at
 * construction, in the background, and reports the outcome to an optional callback. doInBackground
 * rejects a null first argument, passes only its actionId with the stored UserActionParams to
 * verifyActionIdWithCapabilities, and wraps the answer with a status. Every caught exception type
 * yields null data and its own EApiResult. onPostExecute hands the pair to the callback registered
 * with setOnPostExecuteCallback.
 */
package de.quavibex.auto_ident_on_server_product_plugin.task

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.InsufficientProductCapabilitiesException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.UserActionParams

import java.io.IOException

class VerifyActionIdTask(private val sdkInstance: IWebIdMobileAppInternalSdk, private val userActionParams: UserActionParams) : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>>() {
    /**
     * Remains null until a callback is registered; results delivered earlier are lost.
     */
    private var verifyActionIdOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>>? = null

    /**
     * At least one argument must be passed, as only params[0] is examined.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>? {
        var returnValue = EApiResult.SUCCESS
        // A null argument short-circuits with ILLEGAL_ARGUMENT and the message "UserActionInfo
        // cannot be null", without contacting the SDK.
        if (null == params[0]) {
            returnValue = EApiResult.ILLEGAL_ARGUMENT
            returnValue.messageText = "UserActionInfo cannot be null"
            return AsyncTaskResultGeneric(null, returnValue)
        }
        return try {
            AsyncTaskResultGeneric(
                sdkInstance.verifyActionIdWithCapabilities(params[0].actionId, userActionParams),
                returnValue
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            returnValue = EApiResult.ILLEGAL_ARGUMENT
            // The prefix test narrows the status: "actionId too short" becomes ACTIONID_NOT_VALID,
            // anything else or a null message stays ILLEGAL_ARGUMENT.
            if (e.message?.startsWith("actionId") == true) returnValue =
                EApiResult.ACTIONID_NOT_VALID
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: AuthenticationFailedException) {
            returnValue = EApiResult.NOT_AUTHENTICATED
            // Copies the failure text for the callback; a null message becomes "null".
            returnValue.messageText = e.message.toString()
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: AccessDeniedException) {
            returnValue = EApiResult.NOT_AUTHORIZED
            returnValue.messageText = e.message.toString()
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: UserActionNotFoundException) {
            // A missing action reports ACTIONID_NOT_FOUND, matching the legal-terms task.
            returnValue = EApiResult.ACTIONID_NOT_FOUND
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: IOException) {
            returnValue = EApiResult.IO_FAILURE
            returnValue.messageText = e.message.toString()
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: IllegalStateException) {
            returnValue = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: ServiceUnavailableException) {
            returnValue = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch(e: InsufficientProductCapabilitiesException){
            // Raised when the capabilities in userActionParams do not satisfy the product, giving
            // INSUFFICIENT_PRODUCT_CAPABILITIES with no messageText.
            returnValue = EApiResult.INSUFFICIENT_PRODUCT_CAPABILITIES
            e.printStackTrace()
            AsyncTaskResultGeneric(null,returnValue)
        }
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>?) {
        // The callback is invoked only when it is set and the result is non-null.
        if (null != verifyActionIdOnPostExecuteCallback) result?.let {
            verifyActionIdOnPostExecuteCallback!!.onPostExecute(it)
        }
    }

    /**
     * Returns this task so registration can be chained; null removes the callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>>?) : VerifyActionIdTask {
        verifyActionIdOnPostExecuteCallback = onPostExecuteCallback
        return this
    }

}
