/*
 * Sends the user's confirmation of legal terms and notices through the SDK on a background task
 * and reports the outcome as an EApiResult. doInBackground calls the SDK and maps every caught
 * exception type to one result code, returning null data on failure and Unit on success.
 * onPostExecute then hands that result to the callback registered through
 * setOnPostExecuteCallback. The callback must be set before execute, and execute must receive the
 * UserActionInfo as its first argument.
 */
package de.quavibex.auto_ident_on_server_product_plugin.task

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.LegalNoticeConfirmationFailedException
import de.quavibex.mobile_app.sdk.LegalTermConfirmationFailedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import java.io.IOException

/**
 * Confirms the user action's legal terms via the SDK, then talks back to the caller via
 * onPostExecuteCallback.
 */
class ConfirmLegalTermsTask(private val sdkInstance: IWebIdMobileAppSdk, private val confirmedLegalTerms: LegalTerms?) : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<Unit?, EApiResult>>() {
    /**
     * This holds the callback between registration and completion. While it is null, finished
     * results are discarded.
     */
    private var confirmLegalTermsOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Unit?, EApiResult>>? = null

    /**
     * The method starts from SUCCESS and overwrites it in whichever catch clause matches. It then
     * falls through to a single null-data return at the end.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<Unit?, EApiResult> {
        var exceptionResult = EApiResult.SUCCESS
        try {
            // A missing terms object is rejected before any SDK call, so no network request is
            // made in that case.
            if (confirmedLegalTerms == null) {
                exceptionResult = EApiResult.ILLEGAL_ARGUMENT
                // messageText lives on the shared enum constant. Text written here stays on
                // ILLEGAL_ARGUMENT for every later result carrying that constant until something
                // overwrites it.
                exceptionResult.messageText = "LegalTerms cannot be null"
                return AsyncTaskResultGeneric(null, exceptionResult)
            }
            // This needs at least one UserActionInfo passed to execute. With none, params[0]
            // throws ArrayIndexOutOfBoundsException, which no clause below catches.
            this.sdkInstance.confirmLegalTermsAndNotices(params[0], confirmedLegalTerms)

            // Success is signalled by Unit rather than null, so callers can tell it apart from the
            // null data of a failure.
            return AsyncTaskResultGeneric(Unit, exceptionResult)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // An exception message is examined so one exception type can yield two codes. For
            // example, "actionId is blank" gives ACTIONID_NOT_VALID, while "terms missing" stays
            // ILLEGAL_ARGUMENT.
            exceptionResult = EApiResult.ILLEGAL_ARGUMENT
            if ((e.message != null) && e.message!!.startsWith("actionId")) { // a message starting with "actionId" marks an invalid action id
                exceptionResult = EApiResult.ACTIONID_NOT_VALID
            }
        } catch (e: CertificatePinningFailedException) {
            // No messageText is written here, so whatever text the constant already holds goes
            // back to the caller.
            exceptionResult = EApiResult.CERTIFICATE_PINNING_FAILED
        } catch (e: AuthenticationFailedException) {
            exceptionResult = EApiResult.NOT_AUTHENTICATED
            exceptionResult.messageText = e.message.toString()
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            exceptionResult = EApiResult.NOT_AUTHORIZED
            exceptionResult.messageText = e.message.toString()
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            exceptionResult = EApiResult.ACTIONID_NOT_FOUND
            e.printStackTrace()
        } catch (e: IOException) {
            exceptionResult = EApiResult.IO_FAILURE
            exceptionResult.messageText = e.message.toString()
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            exceptionResult = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
        } catch (e: ServiceUnavailableException) {
            exceptionResult = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
        } catch (e: SessionExpiredException) {
            exceptionResult = EApiResult.SESSION_EXPIRED
            e.printStackTrace()
        } catch (e: LegalNoticeConfirmationFailedException) {
            // Both the notice and the term confirmation failures collapse into
            // LEGAL_CONFIRMATION_MISSING, so the caller cannot tell which one was rejected.
            exceptionResult = EApiResult.LEGAL_CONFIRMATION_MISSING
            e.printStackTrace()
        } catch (e: LegalTermConfirmationFailedException) {
            exceptionResult = EApiResult.LEGAL_CONFIRMATION_MISSING
            e.printStackTrace()
        }
        // Every handled exception reaches this line, and so does only that path. Exception types
        // not listed propagate out of doInBackground.
        return AsyncTaskResultGeneric(null, exceptionResult)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<Unit?, EApiResult>?) {
        // The result is delivered only when both a callback and a non-null result are present.
        // Otherwise nothing is reported.
        if ((confirmLegalTermsOnPostExecuteCallback != null) && (result != null)) {
            confirmLegalTermsOnPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Registers the callback
     *
     * @param onPostExecuteCallback Keep in mind that the task might still be finished even after the client died or other memory scenarios
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Unit?, EApiResult>>?): ConfirmLegalTermsTask {
        // Passing null clears a previously registered callback.
        this.confirmLegalTermsOnPostExecuteCallback = onPostExecuteCallback

        return this
    }
}
