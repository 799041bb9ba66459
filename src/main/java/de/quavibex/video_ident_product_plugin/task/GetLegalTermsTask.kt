/*
 * Fetches the legal notices and confirmable legal terms for one user action through the SDK as a
 * background task. The terms come back with SUCCESS, or null data with an EApiResult constant
 * chosen by the caught exception. onPostExecute hands that pair to the callback set through
 * setOnPostExecuteCallback. The resulting LegalTerms is what ConfirmLegalTermsTask later takes as
 * its confirmed terms.
 */
package de.quavibex.video_ident_product_plugin.task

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

/**
 * Retrieves the legal notices and confirmable legal terms for a user action.
 */
@Suppress("unused")
class GetLegalTermsTask constructor(private val sdkInstance: IWebIdMobileAppSdk)
    : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<LegalTerms?, EApiResult>>() {

    private var getLegalTermsOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<LegalTerms?, EApiResult>>? = null

    /**
     * The caller must pass at least one UserActionInfo; only params[0] is used.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<LegalTerms?, EApiResult> {
        var apiResult: EApiResult = EApiResult.SUCCESS
        try {
            val legalTerms = sdkInstance.getLegalTerms(params[0])

            // This is the only path that returns data; every caught exception falls through to the
            // null-data return below.
            return AsyncTaskResultGeneric(legalTerms, apiResult)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            apiResult = EApiResult.ILLEGAL_ARGUMENT
            // A message such as "actionId is blank" gives ACTIONID_NOT_VALID; a null message or
            // any other text leaves ILLEGAL_ARGUMENT.
            if (e.message?.startsWith("actionId") == true) {
                apiResult = EApiResult.ACTIONID_NOT_VALID
            }
        } catch (e: CertificatePinningFailedException) {
            // A pinning failure neither writes messageText nor prints a trace, so any text already
            // on the constant stays.
            apiResult = EApiResult.CERTIFICATE_PINNING_FAILED
        } catch (e: AuthenticationFailedException) {
            apiResult = EApiResult.NOT_AUTHENTICATED
            // The text lands on the shared NOT_AUTHENTICATED constant and remains visible to later
            // readers until it is overwritten.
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
            // An IOException here maps to IO_FAILURE and keeps its message, unlike the IO mapping
            // in GetInternalConfigurationTask.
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
        }
        return AsyncTaskResultGeneric(null, apiResult)
    }

    /**
     * Nothing is delivered if no callback was registered or the result is null.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<LegalTerms?, EApiResult>?) {
        getLegalTermsOnPostExecuteCallback?.also { cb ->
            result?.also { res ->
                cb.onPostExecute(res)
            }
        }
    }

    /**
     * Returns this for chaining; passing null clears the callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<LegalTerms?, EApiResult>>?): GetLegalTermsTask {
        this.getLegalTermsOnPostExecuteCallback = onPostExecuteCallback

        return this
    }
}
