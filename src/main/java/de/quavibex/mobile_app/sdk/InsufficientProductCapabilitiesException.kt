package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.internal.CapabilityByProduct

/**
 * Exception that is thrown if the client does not support the minimum required product capabilities to perform an action.
 *
 * In order to obtain information about the product capabilities, the [InsufficientProductCapabilitiesException.capabilities] field
 * may be queried.
 */
class InsufficientProductCapabilitiesException(val capabilities: List<CapabilityByProduct>)
	: WebIdMobileAppSdkException("The client does not support the minimum required ProductCapabilities to perform this action") {

	/**
	 * The capabilities list gives the required capabilities per product and may be empty.
	 */
	companion object {
		private const val serialVersionUID = -4152767474819702927L
	}

}
