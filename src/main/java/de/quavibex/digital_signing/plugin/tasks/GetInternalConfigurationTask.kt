/*
 * Loads a user action's internal configuration through IWebIdMobileAppInternalSdk rather than the
 * digital signing SDK. It runs as a WebIdAsyncTask whose result pairs the configuration with an
 * EApiResult code. doInBackground calls getInternalConfiguration with the first UserActionInfo and
 * converts each of ten caught exception types into a code with null data. onPostExecute hands the
 * pair to the callback stored by setOnPostExecuteCallback, which has to be set before the task
 * completes.
 */
package de.quavibex.digital_signing.plugin.tasks

import de.quavibex.digital_signing.plugin.EApiResult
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

class GetInternalConfigurationTask(private val internalSdkInstance: IWebIdMobileAppInternalSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>() {

    /**
     * Only the setter writes this field and only onPostExecute reads it; if it is null at
     * completion, the configuration is dropped.
     */
    private var getIdInternalConfigurationOnPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>? =
        null

    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult> {
        var result: EApiResult = EApiResult.SUCCESS

        // Clauses match top to bottom, so HttpErrorIOException is checked before IOException.
        // EndUserException, listed last, only catches what no earlier clause took.
        return try {
            // params[0] needs at least one argument; with none, the resulting
            // ArrayIndexOutOfBoundsException is not among the caught types, and extra elements are
            // ignored.
            val userActionInternalConfiguration = internalSdkInstance.getInternalConfiguration(params[0])

            // The explicit return leaves the function directly, which gives the same value the try
            // expression would have yielded.
            return AsyncTaskResultGeneric(userActionInternalConfiguration, result)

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
            // This task reports USER_ACTION_NOT_FOUND, while the other tasks report
            // USERACTION_NOT_FOUND for the same exception type. Callers must therefore compare
            // against the constant this task uses.
            result = EApiResult.USER_ACTION_NOT_FOUND
            e.printStackTrace()

            AsyncTaskResultGeneric(null, result)
        } catch (e: DomainConvertException) {
            result = EApiResult.DOMAIN_CONVERT_FAILED
            e.printStackTrace()

            AsyncTaskResultGeneric(null, result)
        } catch (e: HttpErrorIOException) {
            // Status 500 yields IO_500; any other status, such as 502, yields GENERIC_IO.
            if (e.statusCode == 500) {
                result = EApiResult.IO_500
            } else {
                result = EApiResult.GENERIC_IO
            }
            e.printStackTrace()

            AsyncTaskResultGeneric(null, result)
        } catch (e: IOException) {
            // Unlike the clauses around it, this one prints no stack trace.
            result = EApiResult.IO

            AsyncTaskResultGeneric(null, result)
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            e.printStackTrace()

            AsyncTaskResultGeneric(null, result)
        } catch (e: EndUserException) {
            result = EApiResult.END_USER_EXCEPTION
            e.printStackTrace()

            AsyncTaskResultGeneric(null, result)
        }
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>?) {
        if (getIdInternalConfigurationOnPostExecuteCallback != null && result != null) {
            getIdInternalConfigurationOnPostExecuteCallback!!.onPostExecute(result)
        }
    }

    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>>?): GetInternalConfigurationTask {
        this.getIdInternalConfigurationOnPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
