/*
 * Uploads a pass video file for one user action through the internal SDK and returns the step
 * result together with an EStoreResult. Each known exception becomes a failure code that carries
 * the exception message as additional info. onPostExecute forwards the pair to the callback from
 * setOnPostExecuteCallback. That callback is required here, because unlike the EApiResult tasks it
 * is invoked without a null check.
 */
package de.quavibex.ident_scan.plugin.tasks

import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

import java.io.File
import java.io.IOException

class SelfIdentPassVideoUploadTask(private val internalSdkInstance: IWebIdIdentScanInternalSdk,
                                   private val video: File) :
    WebIdAsyncTask<UserActionInfo, Void?, AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>() {
    /**
     * Must be non-null by the time onPostExecute runs with a non-null result, because it is
     * dereferenced with !!.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>? =
        null

    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult> {
        // Success code with empty additional info; a caught exception replaces it with a failure
        // code.
        var result: EStoreResult = EStoreResult.SUCCESS.additionalInfo("")
        try {
            // Only params[0] is read, and the file uploaded is always the one given to the
            // constructor.
            val selfIdentStepResult =
                internalSdkInstance.selfIdentPassVideoUpload(params[0], video)
            return AsyncTaskResultGeneric(
                selfIdentStepResult,
                result
            )
        }
        catch (e: AuthenticationFailedException) {
            // Each failure keeps the exception message as additional info, or an empty string when
            // the exception has no message.
            result =
                EStoreResult.FAILURE_NOT_AUTHENTICATED.additionalInfo(e.message?:"")
            e.printStackTrace()
        }
        catch (e: AccessDeniedException) {
            result =
                EStoreResult.FAILURE_NOT_AUTHORIZED.additionalInfo(e.message?:"")
            e.printStackTrace()
        }
        catch (e: IllegalArgumentException) {
            result =
                EStoreResult.FAILURE_API.additionalInfo(e.message?:"")
            e.printStackTrace()
        }
        catch (e: IllegalStateException) {
            result =
                EStoreResult.FAILURE_NOT_ALLOWED.additionalInfo(e.message?:"")
            e.printStackTrace()
        }
        catch (e: IOException) {
            // Any IOException, subclasses included, ends up here as FAILURE_TECHNICAL, since this
            // task has no separate HTTP-status clause.
            result =
                EStoreResult.FAILURE_TECHNICAL.additionalInfo(e.message?:"")
            e.printStackTrace()
        }
        catch (e: UserActionNotFoundException) {
            result =
                EStoreResult.FAILURE_USERACTION_NOTFOUND.additionalInfo(e.message?:"")
            e.printStackTrace()
        }
        catch (e: ServiceUnavailableException) {
            result =
                EStoreResult.FAILURE_SERVICE_UNAVAILABLE.additionalInfo(e.message?:"")
            e.printStackTrace()
        }
        catch (e: SessionExpiredException) {
            result =
                EStoreResult.FAILURE_SESSION_EXPIRED.additionalInfo(e.message?:"")
            e.printStackTrace()
        }
        // Reached only after a caught exception, so the step result is null whenever the code is a
        // failure.
        return AsyncTaskResultGeneric(
            null,
            result
        )
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>?) {
        if (result != null) {
            // Throws NullPointerException if no callback was registered.
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this for chaining. Passing null is accepted here but makes onPostExecute throw
     * later.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>>?): SelfIdentPassVideoUploadTask {
        this.onPostExecuteCallback =
            onPostExecuteCallback
        return this
    }
}
