/*
 * Gets the SDK's internal interface by reading its internalSdk field through reflection. A missing
 * field, denied access or a null value all end in IllegalSdkRuntimeException.
 */
package de.quavibex.video_ident_product_plugin

import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.plugin_core.IllegalSdkRuntimeException

fun getInternalSdk(sdk: IWebIdMobileAppSdk): IWebIdMobileAppInternalSdk {
    val aClass: Class<*> = sdk::class.java
    return try {
        // getDeclaredField searches only the runtime class of sdk and not its superclasses, so the
        // field must be declared on that concrete class.
        val field = aClass.getDeclaredField("internalSdk")
        try {
            field.isAccessible = true
            field[sdk] as IWebIdMobileAppInternalSdk? ?: throw IllegalSdkRuntimeException()
        } catch (e: IllegalAccessException) {
            throw IllegalSdkRuntimeException()
        }
    } catch (e: NoSuchFieldException) {
        throw IllegalSdkRuntimeException()
    }
}
