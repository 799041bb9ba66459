/*
 * Checks a TAN the user entered against the SDK as a background task and returns the SDK's
 * verification result paired with an EApiResult code. The TAN is fixed at construction and sent
 * with the first UserActionInfo given to doInBackground; on success the SDK's object comes back
 * with SUCCESS, otherwise null with the code of the caught exception. onPostExecute forwards the
 * pair to the callback from setOnPostExecuteCallback when both are present.
 */
package de.quavibex.digital_signing.plugin.tasks

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.internal.domain.ETanVerificationErrorResponseResultPropertyReason
import de.quavibex.digital_signing.plugin.internal.domain.TanVerificationErrorResponseResultException
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.TanVerificationException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.DocumentVerifySessionTanResult

import java.io.IOException

/**
 * tan is kept for the task's lifetime and passed unchanged to verifySessionTan; no check is made
 * on it here.
 */
class VerifySessionTanTask(private val digitalSigningSdk: IWebIdDigitalSigningSdk, private val tan: String) :
    WebIdAsyncTask<UserActionInfo, Void?, AsyncTaskResultGeneric<DocumentVerifySessionTanResult?, EApiResult>>() {
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentVerifySessionTanResult?, EApiResult>>? = null
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentVerifySessionTanResult?, EApiResult>>?): VerifySessionTanTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }

    @Throws(TanVerificationException::class)
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<DocumentVerifySessionTanResult?, EApiResult> {
        // Stays SUCCESS only for the return inside the try; every catch clause replaces it.
        var result: EApiResult = EApiResult.SUCCESS
        try {
            // Only params[0] is used; an empty call throws an index exception that is not caught.
            val verifyTanResult: DocumentVerifySessionTanResult? =
                this.digitalSigningSdk.verifySessionTan(params[0], this.tan)
            return AsyncTaskResultGeneric(verifyTanResult, result)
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
            // Checked before the general IOException clause because catch clauses are tried in
            // order; 500 maps to IO_500, any other status such as 503 to GENERIC_IO.
            result = if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
        } catch (e: IOException) {
            // The clauses from here on set the code without printing a stack trace.
            result = EApiResult.IO
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
        } catch (e: TanIllegalStateException) {
            result = EApiResult.TAN_ILLEGAL_STATE
        } catch (e: TanIncorrectException) {
            result = EApiResult.TAN_INCORRECT
        } catch (e: TanVerificationErrorResponseResultException) {
            val reason: ETanVerificationErrorResponseResultPropertyReason = e.reason
            // The when must cover every reason constant to compile; TAN_INVALID shares
            // TAN_INCORRECT with TanIncorrectException, so callers cannot tell the two apart,
            // while each other reason gets its own code.
            result = when (reason) {
                ETanVerificationErrorResponseResultPropertyReason.TAN_INVALID -> EApiResult.TAN_INCORRECT
                ETanVerificationErrorResponseResultPropertyReason.NO_TAN_REQUESTED -> EApiResult.TAN_VERIFY_498_NO_TAN_REQUESTED
                ETanVerificationErrorResponseResultPropertyReason.TAN_EXPIRED -> EApiResult.TAN_VERIFY_498_TAN_EXPIRED
                ETanVerificationErrorResponseResultPropertyReason.TOO_MANY_TRIES -> EApiResult.TAN_VERIFY_498_TOO_MANY_TRIES
            }
        }
        // Reached only after a caught failure, so the data slot is null.
        return AsyncTaskResultGeneric(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<DocumentVerifySessionTanResult?, EApiResult>?) {
        // Nothing is delivered if either the callback or the result is null.
        if (this.onPostExecuteCallback != null && result != null) {
            this.onPostExecuteCallback!!.onPostExecute(result)
        }
    }
}
