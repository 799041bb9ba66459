package de.quavibex.ident_scan.plugin.tasks

import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DocumentScanQueueException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

import java.io.IOException

/**
 * The Async Task for invoking the sdk self ident basic pass step with the saved images.
 */
class OnServerSelfIdentPassStepTask(
    private val webIdSdkInstance: IWebIdIdentScanInternalSdk,
    private val savedImages: List<SelfIdentImage>

) : WebIdAsyncTask<UserActionInfo, Void,
        AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>(){
    /**
     * The OnPostExecuteCallback.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>? = null

    /**
     * Overridden method of the WebIdAsyncTask to invoke the self ident basic pass step.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult> {

        // The failure result
        var result: EStoreResult

        // Only params[0] is read; the saved images come from the constructor and are sent in the
        // same call.
        try {
            // Invoke the sdk method
            return AsyncTaskResultGeneric(webIdSdkInstance.selfIdentPassBasicStep(params[0], savedImages),
                EStoreResult.SUCCESS.additionalInfo(""))

        } catch (e: HttpErrorIOException) {
            // Set the appropriate result
            if (e.statusCode == 413){
                // A 413 status maps to FAILURE_IMAGESIZE, telling the caller the saved images were
                // rejected for size; other statuses map to FAILURE_TECHNICAL.
                result = EStoreResult.FAILURE_IMAGESIZE.additionalInfo(e.message ?: "")
            }else{
                // As in every other catch, an exception without a message gives an empty string.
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
        } catch (queueException: DocumentScanQueueException){
            // Set the appropriate result
            result = EStoreResult.FAILURE_DOC_SCAN_ERROR_MESSAGE
            // The queue failure sets its detail by calling additionalInfo and additionalValue on
            // the enum constant and ignores what they return, while the other branches keep the
            // return value of additionalInfo.
            result.additionalInfo(queueException.localizedMessage)
            // The retry delay in seconds from the queue exception goes into additionalValue so the
            // caller can hold off a retry for that long.
            result.additionalValue(queueException.retryAllowedAfterInSec)

            // Log the exception
            queueException.printStackTrace()
        }

        // Every failure returns a null step result; callers must read the EStoreResult first.
        return AsyncTaskResultGeneric(null, result)
    }

    /**
     * The onPostExecute method of the async task.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>?) {
        // Nothing is delivered if the callback was never set or the result is null.
        if (this.onPostExecuteCallback != null && result != null) {
            this.onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Sets the callback.
     * @param onPostExecuteCallback IOnPostExecuteCallback
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>?): OnServerSelfIdentPassStepTask {
        // Chaining setter; a null argument removes any earlier callback.
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
