package de.quavibex.ident_scan.plugin.tasks

import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

import java.io.IOException

/**
 * The Async Task for invoking the sdk self ident pass step with the given ID document.
 */
class OnDeviceSelfIdentPassStepTask(
    private val internalSdkInstance: IWebIdIdentScanInternalSdk,
    private val selfIdentIdDoc: SelfIdentIdDoc
)
    : WebIdAsyncTask<UserActionInfo, Void,
        AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>() {
    /**
     * The OnPostExecuteCallback.
     */
    private var onPostExecuteCallback:
            IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>? = null

    /**
     * Overridden method of the WebIdAsyncTask to invoke the self ident pass step.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult> {

        // The failure result
        var result: EStoreResult

        // Only params[0] is used; the ID document comes from the constructor, so one task instance
        // is tied to one document.
        try {
            // Invoke the sdk method
            return AsyncTaskResultGeneric(internalSdkInstance.selfIdentPassStep(params[0], selfIdentIdDoc),
                EStoreResult.SUCCESS.additionalInfo(""))

        } catch (e: HttpErrorIOException) {
            // Set the appropriate result
            if (e.statusCode == 413){
                // Status 413 becomes FAILURE_IMAGESIZE so the caller can tell a rejected upload
                // size apart from other HTTP failures, which fall to FAILURE_TECHNICAL.
                result = EStoreResult.FAILURE_IMAGESIZE.additionalInfo(e.message ?: "")
            }else{
                // Each branch uses e.message, or an empty string when the exception has no
                // message.
                result = EStoreResult.FAILURE_TECHNICAL.additionalInfo(e.message ?: "")
            }
            // Log the exception
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            // Set the appropriate result
            result = EStoreResult.FAILURE_API.additionalInfo(e.message ?: "")
            // Log the exception
            e.printStackTrace()
        } catch (e: AuthenticationFailedException) {
            // Set the appropriate result
            result = EStoreResult.FAILURE_NOT_AUTHENTICATED.additionalInfo(e.message ?: "")

            // Log the exception
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            // Set the appropriate result
            result = EStoreResult.FAILURE_NOT_AUTHORIZED.additionalInfo(e.message ?: "")
            // Log the exception
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            // Set the appropriate result
            result = EStoreResult.FAILURE_NOT_ALLOWED.additionalInfo(e.message ?: "")
            // Log the exception
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            // Set the appropriate result
            result = EStoreResult.FAILURE_USERACTION_NOTFOUND.additionalInfo(e.message ?: "")
            // Log the exception
            e.printStackTrace()
        } catch (e: DomainConvertException) {
            // Set the appropriate result
            result = EStoreResult.FAILURE_API.additionalInfo(e.message ?: "")
            // Log the exception
            e.printStackTrace()
        } catch (e: IOException) {
            // Set the appropriate result
            result = EStoreResult.FAILURE_TECHNICAL.additionalInfo(e.message ?: "")
            // Log the exception
            e.printStackTrace()
        } catch (e: ServiceUnavailableException) {
            // Set the appropriate result
            result = EStoreResult.FAILURE_SERVICE_UNAVAILABLE.additionalInfo(e.message ?: "")
            // Log the exception
            e.printStackTrace()
        } catch (e: SessionExpiredException) {
            // Set the appropriate result
            result = EStoreResult.FAILURE_SESSION_EXPIRED.additionalInfo(e.message ?: "")
            // Log the exception
            e.printStackTrace()
        }

        // Reached only from a catch; the value is null and the EStoreResult carries the exception
        // message as additional info.
        return AsyncTaskResultGeneric(null, result)
    }

    /**
     * The onPostExecute method of the async task.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>?) {
        // The callback is skipped when either the callback or the result is null, so the caller
        // gets no notice in those cases.
        if (this.onPostExecuteCallback != null && result != null) {
            this.onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Sets the callback.
     * @param onPostExecuteCallback IOnPostExecuteCallback
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>?): OnDeviceSelfIdentPassStepTask {
        // Returns this so the setter can be chained on construction.
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
