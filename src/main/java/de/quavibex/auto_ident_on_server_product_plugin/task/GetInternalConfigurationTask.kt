/*
 * Fetches the internal configuration for a user action from the internal SDK on a background task.
 * doInBackground returns the configuration with SUCCESS, or maps the caught exception to an
 * EApiResult and returns null data. onPostExecute passes the result to the callback set through
 * setOnPostExecuteCallback, which has to be registered before execute. Unlike
 * ConfirmLegalTermsTask, no messageText is written here, so the constant keeps whatever text it
 * last held.
 */
package de.quavibex.auto_ident_on_server_product_plugin.task

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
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

class GetInternalConfigurationTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>() {
    /**
     * This holds the callback between registration and completion. While it is null, the finished
     * result is discarded.
     */
    private var getInternalConfigurationOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>? =
        null


    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult> {
        var exceptionResult = EApiResult.SUCCESS
        try {
            // This reads params[0], so execute must receive the UserActionInfo as its first
            // argument.
            val getInternalConfigurationResult: UserActionInternalConfiguration =
                internalSdkInstance.getInternalConfiguration(
                    params[0]
                )
            return AsyncTaskResultGeneric(getInternalConfigurationResult, exceptionResult)

        } catch (iae: java.lang.IllegalArgumentException) {
            iae.printStackTrace()
            // The message is not inspected here, so an invalid action id is reported as the
            // general ILLEGAL_ARGUMENT rather than ACTIONID_NOT_VALID.
            exceptionResult = EApiResult.ILLEGAL_ARGUMENT

        } catch (ae: AuthenticationFailedException) {
            ae.printStackTrace()
            exceptionResult = EApiResult.NOT_AUTHENTICATED

        } catch (aa: AccessDeniedException) {
            aa.printStackTrace()
            // Access denial maps to NOT_AUTHORIZED, not to the separate ACCESS_DENIED constant.
            exceptionResult = EApiResult.NOT_AUTHORIZED

        } catch (ise: IllegalStateException) {
            ise.printStackTrace()
            exceptionResult = EApiResult.ILLEGAL_STATE

        } catch (uae: UserActionNotFoundException) {
            uae.printStackTrace()
            // This task reports USER_ACTION_NOT_FOUND, whereas ConfirmLegalTermsTask maps the same
            // exception to ACTIONID_NOT_FOUND.
            exceptionResult = EApiResult.USER_ACTION_NOT_FOUND

        } catch (dcf: DomainConvertException) {
            dcf.printStackTrace()
            exceptionResult = EApiResult.DOMAIN_CONVERT_FAILED

        } catch (hio: HttpErrorIOException) {
            hio.printStackTrace()
            // Only a status of exactly 500 gets its own code. For example, 500 yields IO_500,
            // while 404 or 503 yield GENERIC_IO.
            if (hio.statusCode == 500) {
                exceptionResult = EApiResult.IO_500

            } else {
                exceptionResult = EApiResult.GENERIC_IO

            }

        } catch (io: IOException) {
            io.printStackTrace()
            // This clause comes after the HttpErrorIOException clause. Catch clauses are tried in
            // order and the first match decides.
            exceptionResult = EApiResult.IO

        } catch (sue: ServiceUnavailableException) {
            sue.printStackTrace()
            exceptionResult = EApiResult.SERVICE_UNAVAILABLE

        }


        // Every handled failure ends here with null configuration data and the code chosen above.
        return AsyncTaskResultGeneric(null, exceptionResult)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>?) {
        // Delivery needs both a registered callback and a non-null result. Otherwise nothing is
        // reported.
        if ((getInternalConfigurationOnPostExecuteCallback != null) && (result != null)) {
            getInternalConfigurationOnPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Registers the callback
     *
     * @param onPostExecuteCallback Keep in mind that the task might still be finished even after the client died or other memory scenarios
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>): GetInternalConfigurationTask {
        // The callback is non-null here, and returning the task lets the caller chain straight
        // into execute.
        this.getInternalConfigurationOnPostExecuteCallback = onPostExecuteCallback

        return this
    }


}
