/*
 * Runs the confirm-signing call with a TAN and security code as a WebIdAsyncTask and reports the
 * outcome as an AsyncTaskResultGeneric that pairs the SDK result with an EApiResult code.
 * doInBackground passes the first UserActionInfo, together with the TAN and security code, to
 * confirmSigning. It turns each caught exception type into a code paired with null data.
 * onPostExecute then hands that pair to the callback stored by setOnPostExecuteCallback.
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
import de.quavibex.mobile_app.sdk.JointUserActionLockedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.UserActionNotFinishedException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.DocumentConfirmSigningResult

import java.io.IOException

/**
 * Asynchronous task to confirm the signing process.
 */
class ConfirmSigningTask(
    private val digitalSigningSdk: IWebIdDigitalSigningSdk,
    private val tan: String,
    private val securityCode: String,
) : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult>>() {

    /**
     * Read only when onPostExecute runs, so it must be set through setOnPostExecuteCallback before
     * the task finishes; while it is null the result is dropped.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult>>? =
        null

    /**
     * We indirect all SDK invocations through this task so that they don't run on the UI thread.
     * Furthermore, the SDK does throw exceptions which we convert here into [EApiResult]s.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult> {
        // Stays SUCCESS only on the path where confirmSigning returns; every catch clause
        // overwrites it with its own code, so the data slot is null whenever the code is not
        // SUCCESS.
        var result = EApiResult.SUCCESS

        // The try is an expression, and the branch that completes becomes the return value.
        // Clauses are matched top to bottom and the first fitting type wins, so moving a broader
        // type above one of its subtypes changes the mapping.
        return try {
            // Only the first vararg element is used. Calling execute with no UserActionInfo makes
            // params[0] throw ArrayIndexOutOfBoundsException, which none of the clauses below
            // catches.
            val confirmSigningResult = digitalSigningSdk.confirmSigning(params[0], tan, securityCode)
            AsyncTaskResultGeneric(confirmSigningResult, result)
        } catch (e: IllegalArgumentException) {
            result = EApiResult.ILLEGAL_ARGUMENT
            e.printStackTrace()
            AsyncTaskResultGeneric(null, result)
        } catch (e: AuthenticationFailedException) {
            result = EApiResult.NOT_AUTHENTICATED
            e.printStackTrace()
            AsyncTaskResultGeneric(null, result)
        } catch (e: AccessDeniedException) {
            result = EApiResult.NOT_AUTHORIZED
            e.printStackTrace()
            AsyncTaskResultGeneric(null, result)
        } catch (e: IllegalStateException) {
            result = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
            AsyncTaskResultGeneric(null, result)
        } catch (e: UserActionNotFoundException) {
            result = EApiResult.USERACTION_NOT_FOUND
            e.printStackTrace()
            AsyncTaskResultGeneric(null, result)
        } catch (e: DomainConvertException) {
            result = EApiResult.DOMAIN_CONVERT_FAILED
            e.printStackTrace()
            AsyncTaskResultGeneric(null, result)
        } catch (e: HttpErrorIOException) {
            // Only status 500 gets its own code: 500 gives IO_500, while 404 or 503, for example,
            // give GENERIC_IO.
            result = if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
            AsyncTaskResultGeneric(null, result)
        } catch (e: IOException) {
            result = EApiResult.IO
            AsyncTaskResultGeneric(null, result)
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
            AsyncTaskResultGeneric(null, result)
        } catch (e: TanIllegalStateException) {
            result = EApiResult.TAN_ILLEGAL_STATE
            AsyncTaskResultGeneric(null, result)
        } catch (e: TanIncorrectException) {
            result = EApiResult.TAN_INCORRECT
            AsyncTaskResultGeneric(null, result)
        } catch (e: JointUserActionLockedException) {
            result = EApiResult.JOINT_USERACTION_LOCKED
            AsyncTaskResultGeneric(null, result)
        } catch (e: UserActionNotFinishedException) {
            result = EApiResult.USER_ACTION_NOT_FINISHED
            AsyncTaskResultGeneric(null, result)
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            AsyncTaskResultGeneric(null, result)
        } catch (e: TanVerificationErrorResponseResultException) {
            // Used as an expression with no else branch, so the compiler requires these four
            // reasons to cover every ETanVerificationErrorResponseResultPropertyReason constant,
            // and adding a constant fails the build until it is mapped. TAN_INVALID yields the
            // same TAN_INCORRECT code as TanIncorrectException, so callers cannot tell the two
            // apart.
            result = when (e.reason) {
                ETanVerificationErrorResponseResultPropertyReason.TAN_INVALID -> EApiResult.TAN_INCORRECT
                ETanVerificationErrorResponseResultPropertyReason.NO_TAN_REQUESTED -> EApiResult.TAN_VERIFY_498_NO_TAN_REQUESTED
                ETanVerificationErrorResponseResultPropertyReason.TAN_EXPIRED -> EApiResult.TAN_VERIFY_498_TAN_EXPIRED
                ETanVerificationErrorResponseResultPropertyReason.TOO_MANY_TRIES -> EApiResult.TAN_VERIFY_498_TOO_MANY_TRIES
            }
            AsyncTaskResultGeneric(null, result)
        }
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult>?) {
        // A null result or a missing callback ends the task silently, with nothing delivered and
        // no error raised.
        if (onPostExecuteCallback != null && result != null) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this so the callback can be set in the same expression that creates and starts the
     * task.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult>>?): ConfirmSigningTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
