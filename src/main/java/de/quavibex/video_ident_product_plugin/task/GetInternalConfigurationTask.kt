/*
 * Fetches the internal configuration of a user action through the internal SDK as a background
 * task and delivers it with a status to an optional callback. doInBackground leaves the
 * configuration null on failure and picks an EApiResult constant for each caught exception,
 * returning one pair on every path. onPostExecute forwards that pair if a callback was registered
 * beforehand. Unlike the legal-terms tasks, it writes no messageText.
 */
package de.quavibex.video_ident_product_plugin.task

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.EndUserException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration

import java.io.IOException

/**
 * Retrieves the UserActionInternalConfiguration for the session.
 */
class GetInternalConfigurationTask constructor(private val internalSdkInstance: IWebIdMobileAppInternalSdk)
    : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>() {

    private var getInternalConfigurationOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>? = null

    /**
     * EndUserException is declared for Java callers but is not caught in this method.
     */
    @Throws(EndUserException::class)
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult> {
        var apiResult: EApiResult = EApiResult.SUCCESS
        // This is assigned only when the SDK call returns, so a non-null configuration always
        // comes with SUCCESS.
        var res: UserActionInternalConfiguration? = null
        try {
            // The caller must pass at least one UserActionInfo; only the first is read.
            res = internalSdkInstance.getInternalConfiguration(params[0])
        } catch (e: IllegalArgumentException) {
            apiResult = EApiResult.ILLEGAL_ARGUMENT
            e.printStackTrace()
        } catch (e: AuthenticationFailedException) {
            apiResult = EApiResult.NOT_AUTHENTICATED
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            apiResult = EApiResult.NOT_AUTHORIZED
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            apiResult = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            apiResult = EApiResult.USER_ACTION_NOT_FOUND
            e.printStackTrace()
        } catch (e: DomainConvertException) {
            apiResult = EApiResult.DOMAIN_CONVERT_FAILED
            e.printStackTrace()
        } catch (e: HttpErrorIOException) {
            // Status 500 gives IO_500 and any other code gives GENERIC_IO; for example, 503 gives
            // GENERIC_IO. Catch clauses are tried in order, so this clause must stay above the
            // IOException clause for the split to be reached if HttpErrorIOException is an
            // IOException.
            apiResult = if (e.statusCode == 500) {
                EApiResult.IO_500
            } else {
                EApiResult.GENERIC_IO
            }
            e.printStackTrace()
        } catch (e: IOException) {
            // Plain I/O failures map to IO here, not to IO_FAILURE as in the other tasks, and
            // print no stack trace.
            apiResult = EApiResult.IO
        } catch (e: ServiceUnavailableException) {
            apiResult = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
        }
        return AsyncTaskResultGeneric(res, apiResult)
    }

    /**
     * Forwards only when both a callback and a non-null result exist.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>?) {
        getInternalConfigurationOnPostExecuteCallback?.also { cb ->
            result?.also { res ->
                cb.onPostExecute(res)
            }
        }
    }

    /**
     * The parameter is non-null, so unlike the other tasks this cannot clear a callback; returns
     * this for chaining.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>): GetInternalConfigurationTask {
        this.getInternalConfigurationOnPostExecuteCallback = onPostExecuteCallback

        return this
    }
}
