package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.domain.NamedLink

/**
 * Thrown if the user action cannot be verified, because its ident mode is not supported by the SDK.
 *
 * The entry link is provided by [IdentNotSupportedException.entryLink].
 *
 * Please note the difference to the [EidIdentRequiredException].
 */
class IdentNotSupportedException(override val entryLink: NamedLink) : WebIdMobileAppSdkException("Ident mode is not supported by SDK!"), IEntryLinkProvider {

	/**
	 * Unlike EidIdentRequiredException, this covers any ident mode the SDK does not support.
	 */
	companion object {
		private const val serialVersionUID = 1251729886678136448L
	}
}
