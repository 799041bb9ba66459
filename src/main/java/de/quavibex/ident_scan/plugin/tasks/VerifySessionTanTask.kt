/*
 * Runs a session TAN check for one user action in the background and turns the outcome into an
 * AsyncTaskResultGeneric that pairs the check result with an EApiResult code. doInBackground calls
 * the internal SDK and maps each caught exception to its own code with a null value. onPostExecute
 * then passes that pair to the callback given through setOnPostExecuteCallback, so the callback
 * must be set before the task finishes.
 */
package de.quavibex.ident_scan.plugin.tasks

import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.ident_scan.plugin.internal.TanVerificationErrorResponseResultException
import de.quavibex.ident_scan.plugin.internal.TanVerificationErrorResponseResultPropertyReason
import de.quavibex.ident_scan.plugin.internal.VerifySessionTanResult
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.TanVerificationException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask

import java.io.IOException

/**
 * The TAN is fixed when the task is built, and the user action arrives as the execute parameter.
 */
class VerifySessionTanTask(private val internalSdkInstance: IWebIdIdentScanInternalSdk, private val tan: String) : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<VerifySessionTanResult?, EApiResult>>() {

	/**
	 * Stays null until setOnPostExecuteCallback is called, and while it is null the results are
	 * dropped.
	 */
	private var onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifySessionTanResult?, EApiResult>>? = null

	@Throws(TanVerificationException::class)
	override fun doInBackground(vararg params: UserActionInfo): AsyncTaskResultGeneric<VerifySessionTanResult?, EApiResult> {
		try {
			// Only the first parameter is used, so at least one UserActionInfo must be passed.
			// Success is the only path that gives a non-null value.
			return AsyncTaskResultGeneric(internalSdkInstance.verifySessionTan(params[0], tan), EApiResult.SUCCESS)
		} catch (e: IllegalArgumentException) {
			e.printStackTrace()
			// AssertNotNullArgumentException and AssertNotEmptyArgumentException extend
			// IllegalArgumentException, so they also end up here.
			return AsyncTaskResultGeneric(null, EApiResult.ILLEGAL_ARGUMENT)
		} catch (e: AuthenticationFailedException) {
			// AuthenticationFailedException extends AccessDeniedException, so it must be caught
			// first to give NOT_AUTHENTICATED rather than NOT_AUTHORIZED.
			e.printStackTrace()
			return AsyncTaskResultGeneric(null, EApiResult.NOT_AUTHENTICATED)
		} catch (e: AccessDeniedException) {
			e.printStackTrace()
			return AsyncTaskResultGeneric(null, EApiResult.NOT_AUTHORIZED)
		} catch (e: IllegalStateException) {
			e.printStackTrace()
			return AsyncTaskResultGeneric(null, EApiResult.ILLEGAL_STATE)
		} catch (e: UserActionNotFoundException) {
			e.printStackTrace()
			return AsyncTaskResultGeneric(null, EApiResult.USERACTION_NOT_FOUND)
		} catch (e: DomainConvertException) {
			e.printStackTrace()
			return AsyncTaskResultGeneric(null, EApiResult.DOMAIN_CONVERT_FAILED)
		} catch (e: HttpErrorIOException) {
			// HttpErrorIOException is an IOException, so this clause must come before the plain
			// IOException clause.
			e.printStackTrace()
			val result: EApiResult
			// For example, status 500 gives IO_500, while 404 or 503 give GENERIC_IO.
			if (e.statusCode == 500)
				result = EApiResult.IO_500
			else
				result = EApiResult.GENERIC_IO
			return AsyncTaskResultGeneric(null, result)
		} catch (e: IOException) {
			// This also catches CertificatePinningFailedException, because its
			// SSLPeerUnverifiedException base is an IOException.
			return AsyncTaskResultGeneric(null, EApiResult.IO)
		} catch (e: ServiceUnavailableException) {
			return AsyncTaskResultGeneric(null, EApiResult.SERVICE_UNAVAILABLE)
		} catch (e: SessionExpiredException) {
			return AsyncTaskResultGeneric(null, EApiResult.SESSION_EXPIRED)
		} catch (e: TanIllegalStateException) {
			return AsyncTaskResultGeneric(null, EApiResult.TAN_ILLEGAL_STATE)
		} catch (e: TanIncorrectException) {
			return AsyncTaskResultGeneric(null, EApiResult.TAN_INCORRECT)
		} catch (e: TanVerificationErrorResponseResultException) {
			// The when covers all four reasons, so it yields a value for each. TAN_INVALID gets
			// the same code as TanIncorrectException.
			return when (e.reason) {
				TanVerificationErrorResponseResultPropertyReason.TAN_EXPIRED -> AsyncTaskResultGeneric(null, EApiResult.TAN_VERIFY_498_TAN_EXPIRED)
				TanVerificationErrorResponseResultPropertyReason.TOO_MANY_TRIES -> AsyncTaskResultGeneric(null, EApiResult.TAN_VERIFY_498_TOO_MANY_TRIES)
				TanVerificationErrorResponseResultPropertyReason.NO_TAN_REQUESTED -> AsyncTaskResultGeneric(null, EApiResult.TAN_VERIFY_498_NO_TAN_REQUESTED)
				TanVerificationErrorResponseResultPropertyReason.TAN_INVALID -> AsyncTaskResultGeneric(null, EApiResult.TAN_INCORRECT)
			}
		}
	}

	override fun onPostExecute(result: AsyncTaskResultGeneric<VerifySessionTanResult?, EApiResult>?) {
		// The field is copied into a local so that the null check can smart-cast the mutable
		// property.
		val onPostExecuteCallbackInstance = onPostExecuteCallback

		// When the result is null or no callback is set, nothing is delivered.
		if (onPostExecuteCallbackInstance != null && result != null)
			onPostExecuteCallbackInstance.onPostExecute(result)
	}

	fun setOnPostExecuteCallback(onPostExecuteCallback: IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifySessionTanResult?, EApiResult>>?): VerifySessionTanTask {
		this.onPostExecuteCallback = onPostExecuteCallback
		// Returns this so the call can be chained before the task is executed.
		return this
	}

}
