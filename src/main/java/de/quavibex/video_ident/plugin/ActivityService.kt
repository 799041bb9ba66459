/*
 * Reaches the internal SDK behind a public SDK instance by reflection, and turns a missing field,
 * denied access or null value into IllegalSdkRuntimeException.
 */
package de.quavibex.video_ident.plugin

import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.plugin_core.IllegalSdkRuntimeException
import java.lang.reflect.Field

// Reads the private 'internalSdk' field of the SDK instance via reflection
fun getInternalSdk(sdk: IWebIdMobileAppSdk): IWebIdMobileAppInternalSdk {
    val field: Field = try {
        // Searches only the runtime class's own fields, not inherited ones.
        sdk::class.java.getDeclaredField("internalSdk")
    } catch (e: NoSuchFieldException) {
        throw IllegalSdkRuntimeException()
    }

    val internalSdk = try {
        // Without isAccessible, reading the private field would throw IllegalAccessException.
        field.isAccessible = true; field.get(sdk) as IWebIdMobileAppInternalSdk?
    } catch (e: IllegalAccessException) {
        throw IllegalSdkRuntimeException()
    }

    return internalSdk ?: throw IllegalSdkRuntimeException()
}
