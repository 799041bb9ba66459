/*
 * Retrieves the signed documents of a user action as a WebIdAsyncTask and returns them paired with
 * an EApiResult code in an AsyncTaskResultGeneric. doInBackground calls getSignedDocuments with
 * the first UserActionInfo and maps each of eleven caught exception types,
 * UserActionNotFinishedException among them, to a code with null data. onPostExecute passes the
 * pair to the callback registered through setOnPostExecuteCallback.
 */
package de.quavibex.digital_signing.plugin.tasks

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.UserActionNotFinishedException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult

import java.io.IOException

/**
 * Asynchronous task to retrieve signed documents when document signing is complete.
 */
class GetSignedDocumentsTask(private val digitalSigningSdk: IWebIdDigitalSigningSdk) :
        WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>>() {

    /**
     * Stays null until setOnPostExecuteCallback is called; a null value when the task completes
     * means the documents are dropped.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>>? = null

    /**
     * We indirect all SDK invocations through this task so that they don't run on the UI thread.
     * Furthermore, the SDK does throw exceptions which we convert here into [EApiResult]s.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult> {
        // Returned unchanged only together with the SDK's documents; every catch clause replaces
        // it before building a result with null data.
        var result: EApiResult = EApiResult.SUCCESS

        // The first matching clause wins, so reordering clauses can change which code a given
        // exception yields. Putting IOException above HttpErrorIOException is one example.
        return try {
            // At least one UserActionInfo must be passed to execute, or params[0] throws an
            // exception that no clause catches; later elements are ignored.
            val signedDocumentsResult = digitalSigningSdk.getSignedDocuments(params[0])
            AsyncTaskResultGeneric(signedDocumentsResult, result)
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
            // For example, status 500 gives IO_500 and status 400 gives GENERIC_IO.
            result = if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
            AsyncTaskResultGeneric(null, result)
        } catch (e: IOException) {
            result = EApiResult.IO
            AsyncTaskResultGeneric(null, result)
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
            AsyncTaskResultGeneric(null, result)
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
            AsyncTaskResultGeneric(null, result)
        } catch (e: UserActionNotFinishedException) {
            result = EApiResult.USER_ACTION_NOT_FINISHED
            AsyncTaskResultGeneric(null, result)
        }
    }

    /**
     * Delivers the result unchanged, failure codes included, but only when a callback has been
     * set.
     */
    override fun onPostExecute(result: AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>?) {
        if (onPostExecuteCallback != null && result != null) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns the task itself, so setting the callback can be chained with starting the task.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>>?): GetSignedDocumentsTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
