package de.quavibex.ident_scan.plugin.tasks

import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.ident_scan.plugin.internal.ETanDeliveryErrorResponseResultPropertyReason
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.ident_scan.plugin.internal.RequestSendSessionTanResult
import de.quavibex.ident_scan.plugin.internal.TanDeliveryErrorResponseResultException
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.TanDeliveryException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask

import java.io.IOException

/**
 * The Async Task for invoking the sdk session Tan method.
 */
class RequestSendSessionTanTask(
    private val internalSdkInstance: IWebIdIdentScanInternalSdk)
    : WebIdAsyncTask<UserActionInfo, Void,
        AsyncTaskResultGeneric<RequestSendSessionTanResult?, EApiResult>>(){
    /**
     * The OnPostExecuteCallback.
     */
    private var onPostExecuteCallback:
            IOnPostExecuteCallback<AsyncTaskResultGeneric<RequestSendSessionTanResult?,
                    EApiResult>>? = null

    /**
     * Overridden method of the WebIdAsyncTask to request sending the session Tan.
     */
    override fun doInBackground(vararg params: UserActionInfo):
            AsyncTaskResultGeneric<RequestSendSessionTanResult?, EApiResult> {

        // The failure result
        var result: EApiResult

        // Only params[0] is used, so execute needs at least one UserActionInfo.
        try {
            // Invoke the sdk method
            return AsyncTaskResultGeneric(internalSdkInstance.requestSendSessionTan(params[0]),
                EApiResult.SUCCESS)

        } catch (e: TanDeliveryErrorResponseResultException) {
            // Set the appropriate result
            when (e.reason) {
                // Each reason value is turned into its own EApiResult; this branch, unlike most
                // others, prints no stack trace.
                ETanDeliveryErrorResponseResultPropertyReason.TOO_MANY_TRIES ->
                    result = EApiResult.TAN_DELIVERY_498_TOO_MANY_TRIES
                // A non-fatal delivery failure maps to the same TAN_DELIVERY_FAILED result as the
                // generic TanDeliveryException caught further down.
                ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED ->
                    result = EApiResult.TAN_DELIVERY_FAILED
                // The when lists three reasons, and every path through it must assign result
                // before the return below reads it.
                ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED_FATAL ->
                    result = EApiResult.TAN_DELIVERY_498_FAILED_FATAL
            }
        } catch (e: IllegalArgumentException) {
            // Set the appropriate result
            result = EApiResult.ILLEGAL_ARGUMENT
            // Log the exception
            e.printStackTrace()
        } catch (e: AuthenticationFailedException) {
            // Set the appropriate result
            result = EApiResult.NOT_AUTHENTICATED
            // Log the exception
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            // Set the appropriate result
            result = EApiResult.NOT_AUTHORIZED
            // Log the exception
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            // Set the appropriate result
            result = EApiResult.ILLEGAL_STATE
            // Log the exception
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            // Set the appropriate result
            result = EApiResult.USERACTION_NOT_FOUND
            // Log the exception
            e.printStackTrace()
        } catch (e: DomainConvertException) {
            // Set the appropriate result
            result = EApiResult.DOMAIN_CONVERT_FAILED
            // Log the exception
            e.printStackTrace()
        } catch (e: HttpErrorIOException) {
            // Check for 500 Error
            if (e.statusCode == 500) {
                // Set the appropriate result
                result = EApiResult.IO_500
            } else {
                // Set the appropriate result
                result = EApiResult.GENERIC_IO
            }
            // Log the exception
            e.printStackTrace()
        } catch (e: IOException) {
            // Set the appropriate result
            result = EApiResult.IO
        } catch (e: TanDeliveryException) {
            // Set the appropriate result
            result = EApiResult.TAN_DELIVERY_FAILED
        } catch (e: ServiceUnavailableException) {
            // Set the appropriate result
            result = EApiResult.SERVICE_UNAVAILABLE
        }

        // Failure paths return a null TAN result together with the mapped EApiResult.
        return AsyncTaskResultGeneric(null, result)
    }

    /**
     * The onPostExecute method of the async task.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<RequestSendSessionTanResult?, EApiResult>?) {
        // Skipped silently when no callback is set or the result is null.
        if (this.onPostExecuteCallback != null && result != null) {
            this.onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Sets the callback.
     * @param onPostExecuteCallback IOnPostExecuteCallback
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<RequestSendSessionTanResult?, EApiResult>>?): RequestSendSessionTanTask {
        // Returns this so the task can be set up and started in one chain.
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
