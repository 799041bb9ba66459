package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult

import java.io.IOException
import java.io.Serializable

/**
 * Implementation of this interface provides all available operations that an API user can perform using the **WebID Mobile App SDK**.
 */
interface IWebIdMobileAppSdk : Serializable {

	/**
	 * Signals to *WebID* the confirmation of the given legal terms and notices.
	 */
	@Throws(AccessDeniedException::class,
			AuthenticationFailedException::class,
			CertificatePinningFailedException::class,
			LegalTermConfirmationFailedException::class,
			LegalNoticeConfirmationFailedException::class,
			ServiceUnavailableException::class,
			SessionExpiredException::class,
			UserActionNotFoundException::class,
			IOException::class
	)
	/**
	 * Fails with LegalTermConfirmationFailedException or LegalNoticeConfirmationFailedException
	 * when a single term or notice is rejected.
	 */
	fun confirmLegalTermsAndNotices(userAction: UserActionInfo, legalTerms: LegalTerms)

	/**
	 * Requests the status of the given user action from *WebID*.
	 */
	@Throws(AccessDeniedException::class,
			AuthenticationFailedException::class,
			CertificatePinningFailedException::class,
			ServiceUnavailableException::class,
			SessionExpiredException::class,
			UserActionNotFoundException::class,
			IOException::class
	)
	/**
	 * Every operation here also declares IOException, which includes certificate pinning failures
	 * and HttpErrorIOException.
	 */
	fun getUserActionStatus(userAction: UserActionInfo): GetUserActionStatusResult

	/**
	 * Requests the legal terms and notices associated with the given user action from *WebID*.
	 */
	@Throws(AccessDeniedException::class,
			AuthenticationFailedException::class,
			CertificatePinningFailedException::class,
			ServiceUnavailableException::class,
			SessionExpiredException::class,
			UserActionNotFoundException::class,
			IOException::class
	)
	/**
	 * Returns the terms to be passed later to confirmLegalTermsAndNotices.
	 */
	fun getLegalTerms(userAction: UserActionInfo): LegalTerms

	/**
	 * Tracks the progress of the user action with the given tracking event.
	 */
	@Throws(AccessDeniedException::class,
			AuthenticationFailedException::class,
			CertificatePinningFailedException::class,
			ServiceUnavailableException::class,
			SessionExpiredException::class,
			UserActionNotFoundException::class,
			IOException::class)
	/**
	 * Takes the same user action as the other operations, along with a free-form event value.
	 */
	fun trackEvent(userAction: UserActionInfo, event: ETrackingEvent, eventValue: String?)

	/**
	 * Verifies the given TAN for the given user action.
	 */
	@Throws(AccessDeniedException::class,
			AuthenticationFailedException::class,
			CertificatePinningFailedException::class,
			ServiceUnavailableException::class,
			SessionExpiredException::class,
			TanIncorrectException::class,
			TanIllegalStateException::class,
			UserActionNotFoundException::class,
			IOException::class
	)
	/**
	 * A wrong TAN throws TanIncorrectException, while a TAN that cannot be checked in the current
	 * state throws TanIllegalStateException.
	 */
	fun verifyTan(userAction: UserActionInfo, tan: String?): VerifyTanResult

	/**
	 * Verifies the given action id.
	 */
	@Throws(AccessDeniedException::class,
			AuthenticationFailedException::class,
			CertificatePinningFailedException::class,
			EidIdentRequiredException::class,
			IdentNotSupportedException::class,
			LegalTermsConfirmationMissingException::class,
			ServiceUnavailableException::class,
			UserActionNotFoundException::class,
			UserActionNotFinishedException::class,
			IOException::class
	)
	/**
	 * This is the only operation that declares EidIdentRequiredException,
	 * IdentNotSupportedException and LegalTermsConfirmationMissingException.
	 */
	fun verifyActionId(actionId: String): VerifyActionIdResult

	/**
	 * This tag is shared by all logging of this SDK.
	 */
	companion object {
		/**
		 * The tag used for logging
		 */
		const val LOG_TAG = "WebID.Mobile.SDK"
	}
}
