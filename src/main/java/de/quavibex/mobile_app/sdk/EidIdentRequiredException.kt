package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.domain.NamedLink

/**
 * Thrown if the user action cannot be verified, because *eidIdent* is required but not supported by the SDK.
 *
 * The entry link is provided by [EidIdentRequiredException.entryLink].
 */
class EidIdentRequiredException(override val entryLink: NamedLink) : WebIdMobileAppSdkException("eidIdent required, but not supported by SDK!"), IEntryLinkProvider {

	/**
	 * The entry link is non-null, so a caller can always send the user on through it.
	 */
	companion object {
		private const val serialVersionUID = -6613744386430237003L
	}
}
