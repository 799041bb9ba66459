/*
 * Asks the internal SDK for the status of one user action and returns it paired with an EApiResult
 * code. doInBackground performs the single getUserActionStatus call and converts each caught
 * exception into a code with a null status. onPostExecute forwards the pair to the callback
 * registered through setOnPostExecuteCallback, and does nothing if either the callback or the
 * result is null. Unlike the document tasks, it has no branch for security question or unfinished
 * action failures.
 */
package de.quavibex.digital_signing.plugin.tasks

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

import java.io.IOException

/**
 * This task is responsible for getting the status of the given user action
 */
class GetStatusTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>() {
    /**
     * Stays null until setOnPostExecuteCallback is called; while it is null, finished results are
     * discarded.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>? =
        null

    /**
     * Only params[0] is read; a call with no arguments fails at the index access with an exception
     * that none of the catches covers.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult> {
        var result: EApiResult = EApiResult.SUCCESS
        try {
            // A null status from the SDK is returned unchanged, paired with SUCCESS.
            val getUserActionStatusResult: GetUserActionStatusResult? =
                internalSdkInstance.getUserActionStatus(params[0])
            return AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>(
                getUserActionStatusResult,
                result
            )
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
            result = EApiResult.USERACTION_NOT_FOUND
            e.printStackTrace()
        } catch (e: DomainConvertException) {
            result = EApiResult.DOMAIN_CONVERT_FAILED
            e.printStackTrace()
        } catch (e: HttpErrorIOException) {
            // Tried before the broader IOException clause because catch clauses match in order;
            // statusCode 500 maps to IO_500, and anything else maps to GENERIC_IO.
            result = if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
        } catch (e: IOException) {
            // The remaining branches record the code only, without a stack trace.
            result = EApiResult.IO
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
        }

        // Every caught failure ends here with a null status, so callers must check the code before
        // reading the data.
        return AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>?) {
        if (null != this.onPostExecuteCallback && null != result) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns the task itself so the call can be chained.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>>?): GetStatusTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
