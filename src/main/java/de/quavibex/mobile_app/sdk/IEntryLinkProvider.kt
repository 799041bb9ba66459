package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.domain.NamedLink

/**
 * Provides an entry link.
 */
interface IEntryLinkProvider {
	/**
	 * Shared by EidIdentRequiredException and IdentNotSupportedException so callers can read the
	 * link from either one.
	 */
	val entryLink: NamedLink
}
