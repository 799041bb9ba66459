/*
 * Uses reflection to read the private internalSdk field of an IWebIdMobileAppSdk instance and
 * returns it cast to IWebIdMobileAppInternalSdk. A missing field or denied access becomes
 * IllegalSdkRuntimeException.
 */
package de.quavibex.ident_scan.plugin

import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.plugin_core.IllegalSdkRuntimeException

object ActivityService {
    @Throws(
        IllegalSdkRuntimeException::class
    )
    fun getInternalSdk(sdk: IWebIdMobileAppSdk?): IWebIdMobileAppInternalSdk {
        // A null sdk throws NullPointerException here, not IllegalSdkRuntimeException.
        val cls = sdk!!.javaClass
        val fieldInternalSdk = try {
            cls.getDeclaredField("internalSdk")
        } catch (e: NoSuchFieldException) {
            throw IllegalSdkRuntimeException()
        }
        return try {
            fieldInternalSdk.isAccessible = true
            fieldInternalSdk[sdk] as IWebIdMobileAppInternalSdk
        } catch (e: IllegalAccessException) {
            throw IllegalSdkRuntimeException()
        }
    }
}
