package de.quavibex.auto_ident_on_server_product_plugin

import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.plugin_core.IllegalSdkRuntimeException
import java.lang.reflect.Field

/**
 * Utility to get the internal SDK from the WebIdMobileApp dependency.
 * Do NOT use in any other context!
 * @param sdk Your @see [IWebIdMobileAppSdk]
 * @return The @see [IWebIdMobileAppInternalSdk] dependency
 * @throws IllegalSdkRuntimeException when the internalSdk field cannot be found in the sdk implementation,
 * the field cannot be accessed or it holds no value
 */
fun getInternalSdk(sdk: IWebIdMobileAppSdk): IWebIdMobileAppInternalSdk {
    // The runtime class of the passed instance is used, so the field must be declared on that
    // concrete implementation class itself; getDeclaredField does not search superclasses.
    val sdkImplClass = (sdk::class).java

    val field: Field = try {
        sdkImplClass.getDeclaredField("internalSdk")
    } catch (e: NoSuchFieldException) {
        throw IllegalSdkRuntimeException()
    }

    return try {
        field.isAccessible = true
        // A null field value falls through to the elvis below, so callers never receive null; a
        // value of another type fails the cast with ClassCastException instead.
        field[sdk] as IWebIdMobileAppInternalSdk?
    } catch (e: IllegalAccessException) {
        throw IllegalSdkRuntimeException()
    } ?: throw IllegalSdkRuntimeException()
}
