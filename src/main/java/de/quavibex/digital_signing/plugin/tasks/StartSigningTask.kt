/*
 * Runs the SDK's startSigning for a user action in the background and reports only an EApiResult
 * code, with no data. doInBackground maps each caught exception to a code, and onPostExecute
 * passes the result to the callback set through setOnPostExecuteCallback, if one is set.
 */
package de.quavibex.digital_signing.plugin.tasks

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.LegalTermRequiredMissingException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFinishedException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask

import java.io.IOException

class StartSigningTask(private val digitalSigningSdk: IWebIdDigitalSigningSdk) :
    WebIdAsyncTask<UserActionInfo, Void?, AsyncTaskResultGeneric<Void?, EApiResult>>() {
    /**
     * Null until set; without it the finished result is dropped.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>? = null
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<Void?, EApiResult>>?): StartSigningTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }

    /**
     * Reads only params[0]; an empty call, or any exception type not caught below, escapes the
     * method.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<Void?, EApiResult> {
        // Remains SUCCESS unless a catch clause replaces it; with no return inside the try, both
        // paths fall through to the single return below.
        var result: EApiResult = EApiResult.SUCCESS
        try {
            // Success is judged only by the call not throwing.
            digitalSigningSdk.startSigning(params[0])
        } catch (e: IOException) {
            result = EApiResult.IO
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            result = EApiResult.USERACTION_NOT_FOUND
            e.printStackTrace()
        } catch (e: AuthenticationFailedException) {
            result = EApiResult.NOT_AUTHENTICATED
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            result = EApiResult.NOT_AUTHORIZED
            e.printStackTrace()
        } catch (e: LegalTermRequiredMissingException) {
            result = EApiResult.LEGAL_TERM_REQUIRED_MISSING
            e.printStackTrace()
        } catch (e: ServiceUnavailableException) {
            // These three clauses set the code without printing a stack trace.
            result = EApiResult.SERVICE_UNAVAILABLE
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
        } catch (e: UserActionNotFinishedException) {
            result = EApiResult.USER_ACTION_NOT_FINISHED
        } catch (e: IllegalStateException) {
            result = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            result = EApiResult.ILLEGAL_ARGUMENT
            e.printStackTrace()
        }
        // The data slot is always null, on success as well as failure.
        return AsyncTaskResultGeneric<Void?, EApiResult>(null as Void?, result)
    }

    public override fun onPostExecute(result: AsyncTaskResultGeneric<Void?, EApiResult>?) {
        // Delivered only when both the callback and the result are non-null.
        if (this.onPostExecuteCallback != null && result != null) {
            this.onPostExecuteCallback!!.onPostExecute(result)
        }
    }
}
