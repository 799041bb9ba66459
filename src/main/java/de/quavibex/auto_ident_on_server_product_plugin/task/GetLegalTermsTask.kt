/*
 * Fetches the legal terms for one user action off the calling thread and hands the outcome to an
 * optional callback. doInBackground sends the single UserActionInfo to the SDK's getLegalTerms and
 * wraps the answer in a pair of data and EApiResult status. Each caught SDK or I/O exception
 * becomes its own status with null data. onPostExecute then forwards that pair to the callback
 * stored by setOnPostExecuteCallback, so registration has to happen before the result is
 * delivered.
 */
package de.quavibex.auto_ident_on_server_product_plugin.task

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask

import java.io.IOException

class GetLegalTermsTask(private val sdkInstance: IWebIdMobileAppSdk) : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<LegalTerms?, EApiResult>>() {
    /**
     * Receiver of the finished result; while it is null, every outcome is dropped in
     * onPostExecute.
     */
    private var getLegalTermsOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<LegalTerms?, EApiResult>>? = null

    /**
     * Only params[0] is read, so at least one argument must be supplied; the data is the terms on
     * success and null on every caught failure.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<LegalTerms?, EApiResult>? {
        var returnValue = EApiResult.SUCCESS
        // A null first argument returns before any SDK call, with ILLEGAL_ARGUMENT and an
        // explanatory messageText.
        if (null == params[0]) {
            returnValue = EApiResult.ILLEGAL_ARGUMENT
            returnValue.messageText = "UserActionInfo cannot be null"
            return AsyncTaskResultGeneric(null, returnValue)
        }
        return try {
            AsyncTaskResultGeneric(
                sdkInstance.getLegalTerms(params[0]!!),
                returnValue
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            returnValue = EApiResult.ILLEGAL_ARGUMENT
            // A message starting with "actionId" narrows the status, e.g. "actionId is malformed"
            // gives ACTIONID_NOT_VALID, while any other or null message keeps ILLEGAL_ARGUMENT.
            if (e.message?.startsWith("actionId") == true) returnValue =
                EApiResult.ACTIONID_NOT_VALID
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: CertificatePinningFailedException) {
            // Pinning failures carry no messageText and print no stack trace.
            returnValue = EApiResult.CERTIFICATE_PINNING_FAILED
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: AuthenticationFailedException) {
            returnValue = EApiResult.NOT_AUTHENTICATED
            // The exception's message is copied onto the status so the callback can show why
            // authentication failed; a null message becomes the text "null".
            returnValue.messageText = e.message.toString()
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: AccessDeniedException) {
            returnValue = EApiResult.NOT_AUTHORIZED
            returnValue.messageText = e.message.toString()
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        } catch (e: UserActionNotFoundException) {
            // A missing action maps to ACTIONID_NOT_FOUND here, whereas the status and TAN tasks
            // use USER_ACTION_NOT_FOUND.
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
        } catch (e: SessionExpiredException) {
            returnValue = EApiResult.SESSION_EXPIRED
            e.printStackTrace()
            AsyncTaskResultGeneric(null, returnValue)
        }
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<LegalTerms?, EApiResult>?) {
        // The callback runs only when one is registered and the result is non-null; otherwise
        // nothing happens.
        if (null != getLegalTermsOnPostExecuteCallback) result?.let {
            getLegalTermsOnPostExecuteCallback!!.onPostExecute(it)
        }
    }

    /**
     * Returns this task so the call can be chained before starting it; passing null clears any
     * earlier callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<LegalTerms?, EApiResult>>?) : GetLegalTermsTask {
        getLegalTermsOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
