package de.quavibex.ident_scan.plugin.tasks

import de.quavibex.ident_scan.plugin.EApiResult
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
 * Async Task for receiving the configuration.
 */
class GetInternalConfigurationTask(
    private val internalSdkInstance: IWebIdMobileAppInternalSdk
) : WebIdAsyncTask<UserActionInfo, Void,
        AsyncTaskResultGeneric<UserActionInternalConfiguration?,
                EApiResult>>() {

    /**
     * The configuration OnPostExecuteCallback.
     */
    private var getIdInternalConfigurationOnPostExecuteCallback:
            IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>? =
        null

    /**
     * Overridden method of the WebIdAsyncTask to receive the configuration.
     */
    override fun doInBackground(vararg params: UserActionInfo):
            AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult> {
        // The failure result
        var result: EApiResult
        // Only the first element of params is read, so execute must be given at least one
        // UserActionInfo or params[0] throws outside every catch below.
        try {
            // Get the internal configuration
            return AsyncTaskResultGeneric(
                internalSdkInstance.getInternalConfiguration(params[0]),
                EApiResult.SUCCESS
            )
        } catch (e: IllegalArgumentException) {
            // Log the exception and set the appropriate result
            result = EApiResult.ILLEGAL_ARGUMENT
            // The stack trace is printed but the exception is not passed on; only the mapped
            // result reaches the callback.
            e.printStackTrace()
        } catch (e: AuthenticationFailedException) {
            // Log the exception and set the appropriate result
            result = EApiResult.NOT_AUTHENTICATED
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            // Log the exception and set the appropriate result
            result = EApiResult.NOT_AUTHORIZED
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            // Log the exception and set the appropriate result
            result = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            // Log the exception and set the appropriate result
            result = EApiResult.USER_ACTION_NOT_FOUND
            e.printStackTrace()
        } catch (e: DomainConvertException) {
            // Log the exception and set the appropriate result
            result = EApiResult.DOMAIN_CONVERT_FAILED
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
            // A 500 status maps to IO_500 and any other HTTP status to GENERIC_IO; this catch sits
            // above the plain IOException one, so no HTTP error reaches the IO result.
            e.printStackTrace()
        } catch (e: IOException) {
            // Set the appropriate result
            result = EApiResult.IO
        } catch (e: ServiceUnavailableException) {
            // Log the exception and set the appropriate result
            result = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()
        } catch (e: EndUserException) {
            // Log the exception and set the appropriate result
            result = EApiResult.END_USER_EXCEPTION
            e.printStackTrace()
        }
        // Every failure path ends here with a null value, so callers must check the EApiResult
        // before reading the configuration.
        return AsyncTaskResultGeneric(null, result)
    }

    /**
     * The onPostExecute method of the async task.
     */
    override fun onPostExecute(
        result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>?
    ) {
        // A null result or an unset callback means the outcome is dropped without notice; the
        // callback runs in onPostExecute, not in the background work.
        if (this.getIdInternalConfigurationOnPostExecuteCallback != null && result != null) {
            this.getIdInternalConfigurationOnPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Sets the callback.
     * @param onPostExecuteCallback IOnPostExecuteCallback
     */
    fun setOnPostExecuteCallback(
        onPostExecuteCallback:
        IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>?
    ):
            GetInternalConfigurationTask {
        // Returning this lets the callback be set in the same expression that creates the task,
        // before execute is called; passing null clears it.
        this.getIdInternalConfigurationOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
