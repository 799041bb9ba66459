/*
 * Fetches the signed documents for one user action without using a user session, passing along an
 * optional answer and a download token, and reports the outcome as a document result paired with
 * an EApiResult code. doInBackground makes the single SDK call and turns each listed exception
 * into an error code with no document. onPostExecute hands the pair to whatever callback was set
 * through setOnPostExecuteCallback. The callback must be set before onPostExecute runs, or the
 * result is dropped.
 */
package de.quavibex.digital_signing.plugin.tasks

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.SecurityQuestionFailedException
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
 * This task is responsible for getting the signed document (WITHOUT using the user session)
 */
class GetSignedDocumentsWithoutSessionTask(
    private val digitalSigningSdk: IWebIdDigitalSigningSdk,
    private val answer: String?,
    private val downloadToken: String
) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>>() {
    /**
     * Null until setOnPostExecuteCallback is called; onPostExecute skips delivery while it is
     * null.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>>? =
        null

    /**
     * Uses only params[0], so callers must pass at least one UserActionInfo and any further items
     * are ignored; with none, the index access throws an ArrayIndexOutOfBoundsException that no
     * catch below handles.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult> {
        // Stays SUCCESS only for the return inside try; each catch replaces it, and an exception
        // type not listed here escapes the method.
        var result: EApiResult = EApiResult.SUCCESS
        try {
            val signedDocumentResult: SignedDocumentResult? =
                digitalSigningSdk.getSignedDocumentsWithoutSession(
                    params[0],
                    answer,
                    downloadToken
                )
            // The SDK's value is passed through as is, so a null document together with SUCCESS is
            // possible.
            return AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>(
                signedDocumentResult,
                result
            )
        } catch (e: IllegalArgumentException) {
            result = EApiResult.ILLEGAL_ARGUMENT
            e.printStackTrace()
        } catch (e: AuthenticationFailedException) {
            result = EApiResult.NOT_AUTHENTICATED
            e.printStackTrace()
        } catch (e: AccessDeniedException) {
            result = EApiResult.NOT_AUTHORIZED
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            result = EApiResult.ILLEGAL_STATE
            e.printStackTrace()
        } catch (e: UserActionNotFoundException) {
            result = EApiResult.USERACTION_NOT_FOUND
            e.printStackTrace()
        } catch (e: DomainConvertException) {
            result = EApiResult.DOMAIN_CONVERT_FAILED
            e.printStackTrace()
        } catch (e: HttpErrorIOException) {
            // Clauses are tried in order, so this branch is checked before the broader IOException
            // one; a status of 500 gives IO_500, and any other status, e.g. 404, gives GENERIC_IO.
            result = if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
        } catch (e: IOException) {
            // From here on the branches set the code without printing the stack trace.
            result = EApiResult.IO
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
        } catch (e: SecurityQuestionFailedException) {
            result = EApiResult.SECURITY_QUESTION_FAILED
            // A null secretQuestion is replaced with an empty string before it is passed to
            // additionalInfo on the code.
            result.additionalInfo(e.secretQuestion ?: "")
        } catch (e: UserActionNotFinishedException) {
            result = EApiResult.USER_ACTION_NOT_FINISHED
        }

        // Reached only after a caught exception, so the document is always null and the code names
        // the failure.
        return AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>?) {
        if (null != onPostExecuteCallback && null != result) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    /**
     * Returns this so the call can be chained with other calls on the task.
     */
    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>>?): GetSignedDocumentsWithoutSessionTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
