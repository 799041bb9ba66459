/*
 * Asks the digital signing SDK to send a session TAN for one user action and reports the outcome
 * as the request result plus an EApiResult code. doInBackground makes the single
 * requestSendSessionTan call. A TAN delivery error that carries a reason is translated according
 * to that reason, and the other listed exceptions map to fixed codes with a null result.
 * onPostExecute delivers the pair to the callback set through setOnPostExecuteCallback when both
 * are non-null. Its catch list adds TAN delivery and unfinished action failures but has no session
 * expiry branch.
 */
package de.quavibex.digital_signing.plugin.tasks

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.internal.domain.ETanDeliveryErrorResponseResultPropertyReason
import de.quavibex.digital_signing.plugin.internal.domain.TanDeliveryErrorResponseResultException
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.TanDeliveryException
import de.quavibex.mobile_app.sdk.UserActionNotFinishedException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSessionTanResult

import java.io.IOException

class RequestSendSessionTanTask(private val digitalSigningSdk: IWebIdDigitalSigningSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>>() {
    /**
     * Set only through setOnPostExecuteCallback; without it, onPostExecute drops the result.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>>? =
        null

    /**
     * Reads only params[0]; calling it with no arguments throws an index exception that is not
     * caught here.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult> {
        var result: EApiResult = EApiResult.SUCCESS
        try {
            // A null value from the SDK is still returned with SUCCESS.
            val documentRequestSendSessionTanResult: DocumentRequestSendSessionTanResult? =
                digitalSigningSdk.requestSendSessionTan(params[0])
            return AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>(
                documentRequestSendSessionTanResult,
                result
            )
        } catch (e: TanDeliveryErrorResponseResultException) {
            // Placed first, so a delivery error with a reason is matched here before the generic
            // TanDeliveryException branch lower down is tried; this branch prints no stack trace.
            val e_reason: ETanDeliveryErrorResponseResultPropertyReason = e.reason
            // Each of the three reasons sets its own code: TOO_MANY_TRIES and
            // TAN_DELIVERY_FAILED_FATAL get their own TAN_DELIVERY_498 codes, while
            // TAN_DELIVERY_FAILED gets the same code as the plain TanDeliveryException branch
            // below.
            when (e_reason) {
                ETanDeliveryErrorResponseResultPropertyReason.TOO_MANY_TRIES -> result =
                    EApiResult.TAN_DELIVERY_498_TOO_MANY_TRIES

                ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED -> result =
                    EApiResult.TAN_DELIVERY_FAILED

                ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED_FATAL -> result =
                    EApiResult.TAN_DELIVERY_498_FAILED_FATAL
            }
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
            // Checked before IOException because clauses match in order; statusCode 500 gives
            // IO_500, and any other status gives GENERIC_IO.
            result = if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
        } catch (e: IOException) {
            // This branch and the remaining ones set the code without printing a stack trace.
            result = EApiResult.IO
        } catch (e: TanDeliveryException) {
            // Yields the same code as the TAN_DELIVERY_FAILED reason above, so callers cannot tell
            // the two apart by the code alone.
            result = EApiResult.TAN_DELIVERY_FAILED
        } catch (e: UserActionNotFinishedException) {
            result = EApiResult.USER_ACTION_NOT_FINISHED
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
        }

        // Reached only from a catch, so the result is null and the code describes the failure.
        return AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>?) {
        if (null != onPostExecuteCallback && null != result) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this so the setter can be chained.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>>?): RequestSendSessionTanTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
