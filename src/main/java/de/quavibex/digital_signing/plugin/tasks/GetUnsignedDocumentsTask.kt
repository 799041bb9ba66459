/*
 * Loads the unsigned documents of one user action through the digital signing SDK and reports them
 * with an EApiResult code. The only SDK call happens in doInBackground: success yields the
 * document result with SUCCESS, and each caught exception yields a null result with a matching
 * code. onPostExecute passes a non-null result on to the callback stored by
 * setOnPostExecuteCallback, so that callback must be set before delivery.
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
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.DocumentResult

import java.io.IOException

class GetUnsignedDocumentsTask(private val digitalSigningSdk: IWebIdDigitalSigningSdk) :
    WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<DocumentResult?, EApiResult>>() {
    /**
     * Null by default; onPostExecute silently skips delivery while it stays null.
     */
    private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentResult?, EApiResult>>? =
        null

    /**
     * Expects at least one UserActionInfo and uses only the first; an empty call throws at the
     * index access, and no catch below handles that.
     */
    override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<DocumentResult?, EApiResult> {
        var result: EApiResult = EApiResult.SUCCESS
        try {
            // No type is declared here, so it takes whatever getUnsignedDocuments returns; a null
            // value still goes out with SUCCESS.
            val unsignedDocumentsResult = digitalSigningSdk.getUnsignedDocuments(params[0])
            return AsyncTaskResultGeneric<DocumentResult?, EApiResult>(
                unsignedDocumentsResult,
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
            // Placed ahead of IOException because the first matching clause wins; for example, 500
            // gives IO_500 and 503 gives GENERIC_IO.
            result = if (e.statusCode == 500) EApiResult.IO_500 else EApiResult.GENERIC_IO
            e.printStackTrace()
        } catch (e: IOException) {
            // This branch and the next two set the code without printing the stack trace.
            result = EApiResult.IO
        } catch (e: ServiceUnavailableException) {
            result = EApiResult.SERVICE_UNAVAILABLE
        } catch (e: SessionExpiredException) {
            result = EApiResult.SESSION_EXPIRED
        }

        // On the failure path the document result is null and the code carries the reason.
        return AsyncTaskResultGeneric<DocumentResult?, EApiResult>(null, result)
    }

    override fun onPostExecute(result: AsyncTaskResultGeneric<DocumentResult?, EApiResult>?) {
        if (null != onPostExecuteCallback && null != result) {
            onPostExecuteCallback!!.onPostExecute(result)
        }
    }

    fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<DocumentResult?, EApiResult>>?): GetUnsignedDocumentsTask {
        this.onPostExecuteCallback = onPostExecuteCallback
        return this
    }
}
