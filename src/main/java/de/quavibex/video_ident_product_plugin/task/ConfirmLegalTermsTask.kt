/*
 * Sends the user's confirmation of a set of legal terms for one user action through the SDK as a
 * background task. doInBackground turns each exception the SDK call can throw into an EApiResult
 * constant and pairs it with Unit on success or null otherwise. onPostExecute then forwards that
 * pair to the callback, which must be registered through setOnPostExecuteCallback before the task
 * finishes.
 */
package de.quavibex.video_ident_product_plugin.task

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
 * Confirms all the presented LegalTerms.
 */
@Suppress("unused")
class ConfirmLegalTermsTask constructor(private val sdkInstance: IWebIdMobileAppSdk,
                                        private val confirmedLegalTerms: LegalTerms?)
    : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<Unit?, EApiResult>>() {

    /**
     * While this is null, onPostExecute drops the finished result.
     */
    private var confirmLegalTermsOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Unit?, EApiResult>>? = null

    /**
     * The caller must pass at least one UserActionInfo; only params[0] is used.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<Unit?, EApiResult> {
        var apiResult: EApiResult = EApiResult.SUCCESS
        // also returns its non-null receiver, so the elvis branch below runs only when
        // confirmedLegalTerms is null, never after a caught exception.
        confirmedLegalTerms?.also {
            try {
                sdkInstance.confirmLegalTermsAndNotices(params[0], it)

                // also is inline, so this return leaves doInBackground itself with Unit as data
                // and skips the null-data return at the end.
                return AsyncTaskResultGeneric(Unit, apiResult)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                apiResult = EApiResult.ILLEGAL_ARGUMENT
                // The result is narrowed by message, for example "actionId must not be empty"
                // gives ACTIONID_NOT_VALID, while any other message, or none, stays
                // ILLEGAL_ARGUMENT.
                if (e.message?.startsWith("actionId") == true) {
                    apiResult = EApiResult.ACTIONID_NOT_VALID
                }
            } catch (e: CertificatePinningFailedException) {
                // No messageText is written here, so the constant keeps whatever text was last
                // stored on it.
                apiResult = EApiResult.CERTIFICATE_PINNING_FAILED
            } catch (e: AuthenticationFailedException) {
                apiResult = EApiResult.NOT_AUTHENTICATED
                // Each enum constant is a single shared instance, so this text stays on
                // NOT_AUTHENTICATED for every later reader until something overwrites it.
                apiResult.messageText = e.message.toString()
                e.printStackTrace()
            } catch (e: AccessDeniedException) {
                apiResult = EApiResult.NOT_AUTHORIZED
                apiResult.messageText = e.message.toString()
                e.printStackTrace()
            } catch (e: UserActionNotFoundException) {
                apiResult = EApiResult.ACTIONID_NOT_FOUND
                e.printStackTrace()
            } catch (e: IOException) {
                apiResult = EApiResult.IO_FAILURE
                apiResult.messageText = e.message.toString()
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                apiResult = EApiResult.ILLEGAL_STATE
                e.printStackTrace()
            } catch (e: ServiceUnavailableException) {
                apiResult = EApiResult.SERVICE_UNAVAILABLE
                e.printStackTrace()
            } catch (e: SessionExpiredException) {
                apiResult = EApiResult.SESSION_EXPIRED
                e.printStackTrace()
            } catch (e: LegalNoticeConfirmationFailedException) {
                // Notice and term confirmation failures both map to LEGAL_CONFIRMATION_MISSING, so
                // the callback cannot tell them apart.
                apiResult = EApiResult.LEGAL_CONFIRMATION_MISSING
                e.printStackTrace()
            } catch (e: LegalTermConfirmationFailedException) {
                apiResult = EApiResult.LEGAL_CONFIRMATION_MISSING
                e.printStackTrace()
            }
        } ?: run {
            // Null terms never reach the SDK; the caller gets ILLEGAL_ARGUMENT with an explanatory
            // text instead.
            apiResult = EApiResult.ILLEGAL_ARGUMENT
            apiResult.messageText = "LegalTerms cannot be null"
        }
        return AsyncTaskResultGeneric(null, apiResult)
    }

    /**
     * Forwards only when both a callback and a non-null result exist; otherwise nothing happens.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<Unit?, EApiResult>?) {
        confirmLegalTermsOnPostExecuteCallback?.also { cb ->
            result?.also { res ->
                cb.onPostExecute(res)
            }
        }
    }

    /**
     * Returns this so registration can be chained onto construction; passing null clears a
     * callback set earlier.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Unit?, EApiResult>>?): ConfirmLegalTermsTask {
        this.confirmLegalTermsOnPostExecuteCallback = onPostExecuteCallback

        return this
    }
}
