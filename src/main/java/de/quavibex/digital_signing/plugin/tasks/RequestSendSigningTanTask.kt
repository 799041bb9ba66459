/*
 * Runs the SDK's request to send a signing TAN as a background task and turns the outcome into an
 * EApiResult code paired with the SDK's result object. doInBackground calls requestSendSigningTan
 * with the first UserActionInfo and maps each caught exception type to its own code, with null
 * data on failure. onPostExecute then hands that pair to the callback given through
 * setOnPostExecuteCallback, so a callback must be present when the task finishes or the outcome is
 * lost.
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
import de.quavibex.mobile_app.sdk.JointUserActionLockedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanDeliveryException
import de.quavibex.mobile_app.sdk.UserActionNotFinishedException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSigningTanResult

import java.io.IOException

class RequestSendSigningTanTask(private val digitalSigningSdk: IWebIdDigitalSigningSdk) :
WebIdAsyncTask<UserActionInfo, Void?, AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult>>() {
    /**
     * Receiver of the finished result; while it is null the outcome is dropped.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult>>? = null
    /**
     * Returns this so the callback can be set in the same expression that constructs the task.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult>>?): RequestSendSigningTanTask {
        this.onPostExecuteCallback = onPostExecuteCallback;
        return this
    }

    /**
     * Only params[0] is read; calling with no parameters throws an index exception that no clause
     * catches, as does any exception type not listed below.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult> {
        // Stays SUCCESS on the normal path, which returns from inside the try; each catch clause
        // overwrites it.
        var result: EApiResult = EApiResult.SUCCESS
        try {
            val requestSigningTanResult: DocumentRequestSendSigningTanResult? = this.digitalSigningSdk.requestSendSigningTan(params[0])
            return AsyncTaskResultGeneric(requestSigningTanResult, result)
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
            // Catch clauses are tried in order, so this one is checked before the general
            // IOException clause; status 500 gives IO_500 and any other code, say 404, gives
            // GENERIC_IO.
            result = if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
        } catch (e: IOException) {
            // From here down the clauses record only the code, without printing a stack trace.
            result = EApiResult.IO
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
        } catch (e: JointUserActionLockedException) {
            result = EApiResult.JOINT_USERACTION_LOCKED
        } catch (e: UserActionNotFinishedException) {
            result = EApiResult.USER_ACTION_NOT_FINISHED
        } catch (e: TanDeliveryException) {
            result = EApiResult.TAN_DELIVERY_FAILED
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
        } catch (e: TanDeliveryErrorResponseResultException) {
            val reason: ETanDeliveryErrorResponseResultPropertyReason = e.reason
            // A when used as an expression must cover every reason constant, so a new reason fails
            // compilation until it is mapped here; TAN_DELIVERY_FAILED lands on the same code as
            // TanDeliveryException.
            result = when (reason) {
                ETanDeliveryErrorResponseResultPropertyReason.TOO_MANY_TRIES -> EApiResult.TAN_DELIVERY_498_TOO_MANY_TRIES
                ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED -> EApiResult.TAN_DELIVERY_FAILED
                ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED_FATAL -> EApiResult.TAN_DELIVERY_498_FAILED_FATAL
            }
        }
        // Reached only after a caught failure, so the data slot is null.
        return AsyncTaskResultGeneric(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult>?) {
        // A null result or a missing callback means nothing is delivered.
        if (this.onPostExecuteCallback != null && result != null) {
            this.onPostExecuteCallback!!.onPostExecute(result)
        }
    }
}
