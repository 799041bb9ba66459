/*
 * Runs the e-check TAN verification in the background through the internal SDK and pairs its
 * outcome with an EApiResult status. doInBackground passes the first user action info and the TAN
 * given at construction to verifyTanECheck. Each caught exception type is printed and mapped to
 * its own status with a null result. onPostExecute hands that pair to the callback stored by
 * setOnPostExecuteCallback, so the callback must be set before the task finishes or the outcome is
 * dropped.
 */
package de.quavibex.auto_ident_on_server_product_plugin.task

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.impl.IOnPostExecuteCallback
import de.quavibex.mobile_app.sdk.impl.WebIdAsyncTask
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk

class VerifyECheckTanTask(private val internalSdk: IWebIdMobileAppInternalSdk, private val tan: String) : WebIdAsyncTask<UserActionInfo, Void, AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>() {

	private var verifyECheckTanTaskOnPostExecuteCallback : IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>? = null

	/**
	 * Callers must pass at least one UserActionInfo, because only the element at index 0 is read
	 * and any further ones are ignored.
	 */
	override fun doInBackground(vararg userActionInfos : UserActionInfo): AsyncTaskResultGeneric<VerifyTanResult?, EApiResult> =
		try {
			// SUCCESS is reported whenever verifyTanECheck returns without throwing, even if the
			// result it returns is null.
			AsyncTaskResultGeneric(
				result = internalSdk.verifyTanECheck(userActionInfos[0], tan),
				errorResult = EApiResult.SUCCESS
			)
		} catch (illegalArgumentException: IllegalArgumentException) {
			illegalArgumentException.printStackTrace()
			// The message prefix picks the status: a message such as "actionId is blank" gives
			// ACTIONID_NOT_VALID, while a null message or any other text gives ILLEGAL_ARGUMENT.
			AsyncTaskResultGeneric(
				result = null,
				errorResult = if (illegalArgumentException.message?.startsWith("actionId") == true) EApiResult.ACTIONID_NOT_VALID else EApiResult.ILLEGAL_ARGUMENT
			)
		} catch (certificatePinningFailedException: CertificatePinningFailedException) {
			certificatePinningFailedException.printStackTrace()
			AsyncTaskResultGeneric(
				result = null,
				errorResult = EApiResult.CERTIFICATE_PINNING_FAILED
			)
		} catch (accessDeniedException: AccessDeniedException) {
			accessDeniedException.printStackTrace()
			AsyncTaskResultGeneric(
				result = null,
				errorResult = EApiResult.ACCESS_DENIED
			)
		} catch (illegalStateException: IllegalStateException) {
			illegalStateException.printStackTrace()
			AsyncTaskResultGeneric(
				result = null,
				errorResult = EApiResult.ILLEGAL_STATE
			)
		} catch (userActionNotFoundException: UserActionNotFoundException) {
			userActionNotFoundException.printStackTrace()
			AsyncTaskResultGeneric(
				result = null,
				errorResult = EApiResult.USER_ACTION_NOT_FOUND
			)
		} catch (tanIllegalStateException: TanIllegalStateException) {
			tanIllegalStateException.printStackTrace()
			AsyncTaskResultGeneric(
				result = null,
				errorResult = EApiResult.TAN_ILLEGAL_STATE
			)
		} catch (tanIncorrectException: TanIncorrectException) {
			tanIncorrectException.printStackTrace()
			AsyncTaskResultGeneric(
				result = null,
				errorResult = EApiResult.TAN_INCORRECT
			)
		} catch (serviceUnavailableException: ServiceUnavailableException) {
			serviceUnavailableException.printStackTrace()
			AsyncTaskResultGeneric(
				result = null,
				errorResult = EApiResult.SERVICE_UNAVAILABLE
			)
		}

	override fun onPostExecute(result: AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>?) {
		// The callback is skipped unless both it and the result are non-null, so a task without a
		// registered callback completes silently.
		if (verifyECheckTanTaskOnPostExecuteCallback != null && result != null) {
			verifyECheckTanTaskOnPostExecuteCallback!!.onPostExecute(result)
		}
	}

	/**
	 * Returns the same task so that registering the callback can be chained onto construction.
	 */
	fun setOnPostExecuteCallback(onPostExecuteCallback : IOnPostExecuteCallback<AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>>) : VerifyECheckTanTask {
		verifyECheckTanTaskOnPostExecuteCallback = onPostExecuteCallback
		return this
	}
}
