/*
 * Runs one portrait step of a self ident in the background. It sends the images given at
 * construction through selfIdentPortraitStep for the user action passed as the task's first
 * parameter, and wraps the outcome in an AsyncTaskResultGeneric of step result and EStoreResult.
 * On success the payload is the step result and the status carries an empty additional info. On a
 * caught exception the payload is null and the status is the failure kind, with the exception
 * message as additional info. onPostExecute hands the wrapper to the callback registered through
 * setOnPostExecuteCallback.
 */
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
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

import java.io.IOException

/**
 * Performs a self ident portrait step in background context.
 * See [setOnPostExecuteCallback] for a way to obtain the [AsyncTaskResultGeneric] returned by this task.
 */
class SelfIdentPortraitStepTask : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>> {
    private val internalSdkInstance: IWebIdIdentScanInternalSdk
    /**
     * Sent unchanged on every run of doInBackground; the reference is stored as passed, so later
     * changes to a mutable list by the caller show up.
     */
    private val portraitImages: List<SelfIdentImage>
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>? = null
    constructor(internalSdkInstance: IWebIdIdentScanInternalSdk, portraitImages: List<SelfIdentImage>) {
        this.internalSdkInstance = internalSdkInstance
        this.portraitImages = portraitImages
    }

    /**
     * Only params[0] is used and extra parameters are ignored; an empty call throws
     * ArrayIndexOutOfBoundsException, which no clause here catches, nor any other unlisted runtime
     * exception.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>? {
        var result: EStoreResult
        val successResult = EStoreResult.SUCCESS.additionalInfo("")
        try {
            return AsyncTaskResultGeneric(
                    internalSdkInstance.selfIdentPortraitStep(params[0], portraitImages),
                    successResult)
        } catch (e: HttpErrorIOException) {
            // 413 is the HTTP Payload Too Large status, so it maps to FAILURE_IMAGESIZE; status
            // 404 with message "x" gives FAILURE_TECHNICAL with "x". This clause stays ahead of
            // the IOException one because catch clauses are tried in order.
            result = if (e.statusCode == 413) {
                // An exception that carries no message gives an empty string.
                EStoreResult.FAILURE_IMAGESIZE.additionalInfo(e.message ?: "")
            } else {
                EStoreResult.FAILURE_TECHNICAL.additionalInfo(e.message ?: "")
            }
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            result = EStoreResult.FAILURE_API.additionalInfo(e.message ?: "")
            e.printStackTrace()
        } catch (e: AuthenticationFailedException) {
            result = EStoreResult.FAILURE_NOT_AUTHENTICATED.additionalInfo(e.message ?: "")
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            result = EStoreResult.FAILURE_NOT_AUTHORIZED.additionalInfo(e.message ?: "")
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            result = EStoreResult.FAILURE_NOT_ALLOWED.additionalInfo(e.message ?: "")
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            result = EStoreResult.FAILURE_USERACTION_NOTFOUND.additionalInfo(e.message ?: "")
            e.printStackTrace()
        } catch (e: DomainConvertException) {
            // Like IllegalArgumentException, a failed conversion is reported as FAILURE_API, so
            // callers cannot tell the two apart by status alone.
            result = EStoreResult.FAILURE_API.additionalInfo(e.message ?: "")
            e.printStackTrace()
        } catch (e: IOException) {
            result = EStoreResult.FAILURE_TECHNICAL.additionalInfo(e.message ?: "")
            e.printStackTrace()
        } catch (e: ServiceUnavailableException) {
            result = EStoreResult.FAILURE_SERVICE_UNAVAILABLE.additionalInfo(e.message ?: "")
            e.printStackTrace()
        } catch (e: SessionExpiredException) {
            result = EStoreResult.FAILURE_SESSION_EXPIRED.additionalInfo(e.message ?: "")
            e.printStackTrace()
        }
        // Reached only after a catch clause; each clause assigns result, which is why the var
        // needs no initial value.
        return AsyncTaskResultGeneric(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>?) {
        // With no callback or a null result, the outcome is dropped without notice.
        if (onPostExecuteCallback != null && result != null) onPostExecuteCallback!!.onPostExecute(result)
    }

    /**
     * Returns this so it can be chained onto the constructor; passing null clears the callback.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>?): SelfIdentPortraitStepTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
