package de.quavibex.digital_signing.plugin

import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.plugin_core.IllegalSdkRuntimeException
import java.lang.reflect.Field

object ActivityService {

	/**
	 * Helper-function to get the access to the Sdks internal Sdk.
	 *
	 * @throws IllegalSdkRuntimeException
	 */
	@JvmStatic
	fun getInternalSdk(sdk : IWebIdMobileAppSdk) : IWebIdMobileAppInternalSdk {
		// The field is looked up only on the runtime class itself, since getDeclaredField does not
		// search superclasses.
		val sdkClass : Class<out IWebIdMobileAppSdk?> = sdk.javaClass

		// Reads the private "internalSdk" field of the Sdk implementation via reflection.
		val internalProperty : Field = try { sdkClass.getDeclaredField("internalSdk") } catch (noSuchFieldException : NoSuchFieldException) { throw IllegalSdkRuntimeException() }
		// An inaccessible field or a null value both end in IllegalSdkRuntimeException, so callers
		// never get null.
		return try {
			internalProperty.isAccessible = true
			internalProperty.get(sdk) as IWebIdMobileAppInternalSdk?
		} catch (illegalAccessException : IllegalAccessException) {
			throw IllegalSdkRuntimeException()
		} ?: throw IllegalSdkRuntimeException()
	}
}
