/*
 * Submits a TAN for one user action to the SDK's verifyTanECheck and wraps the returned
 * VerifyTanResult with an EApiResult code. The TAN is fixed at construction, while the
 * UserActionInfo arrives as the first execute parameter. doInBackground turns each handled
 * exception into a code after printing its stack trace. onPostExecute hands the pair to the
 * callback stored by setOnPostExecuteCallback, which must be registered first.
 */
package de.quavibex.video_ident_product_plugin.task

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

import java.io.IOException

class VerifyECheckTanTask(
    private val internalSdkInstance: IWebIdMobileAppInternalSdk,
    private val tan: String
) : WebIdAsyncTask<UserActionInfo, Void?, AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>() {

    /**
     * Stays null until setOnPostExecuteCallback is called; while it is null, onPostExecute
     * discards results.
     */
    private var verifyECheckTanTaskOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>? =
        null

    /**
     * No catch below names SessionExpiredException or IOException, so unlike in the send task they
     * are not mapped to SESSION_EXPIRED or IO_FAILURE here.
     */
    @Throws(SessionExpiredException::class, IOException::class)
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<VerifyTanResult?, EApiResult> {
        var result = EApiResult.SUCCESS
        try {
            return AsyncTaskResultGeneric(
                internalSdkInstance.verifyTanECheck(params[0], tan),
                result
            )
        } catch (e: IllegalArgumentException) {
            // Same prefix test as the other tasks: a message beginning with actionId means
            // ACTIONID_NOT_VALID, and anything else, including a null message, means
            // ILLEGAL_ARGUMENT.
            result = if (e.message != null && e.message!!.startsWith("actionId")) {
                EApiResult.ACTIONID_NOT_VALID
            } else {
                EApiResult.ILLEGAL_ARGUMENT
            }
            e.printStackTrace()
        } catch (e: CertificatePinningFailedException) {
            result = EApiResult.CERTIFICATE_PINNING_FAILED
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            result = EApiResult.ACCESS_DENIED
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            result = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            result = EApiResult.USER_ACTION_NOT_FOUND
            e.printStackTrace()
        } catch (e: TanIllegalStateException) {
            // TAN_ILLEGAL_STATE and TAN_INCORRECT keep a TAN in the wrong state apart from a
            // wrongly entered TAN for the caller.
            result = EApiResult.TAN_ILLEGAL_STATE
            e.printStackTrace()
        } catch (e: TanIncorrectException) {
            result = EApiResult.TAN_INCORRECT
            e.printStackTrace()
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
        }

        // Reached only from a catch; the payload is null and the code is whatever that catch
        // chose.
        return AsyncTaskResultGeneric(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>?) {
        if (verifyECheckTanTaskOnPostExecuteCallback != null && result != null) {
            verifyECheckTanTaskOnPostExecuteCallback!!.onPostExecute(result)
        }
    }

    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>): VerifyECheckTanTask {
        this.verifyECheckTanTaskOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
