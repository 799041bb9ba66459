package de.quavibex.mobile_app.sdk.internal

import android.content.Context
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment

/**
 * Creates instances of the internal Mobile App SDK
 */
interface IWebIdMobileAppInternalSdkFactory {

    /**
     * Builds an SDK bound to one environment and one set of credentials; the Android context is
     * passed in from the host app.
     */
    fun create(
        environment: WebIdSdkEnvironment,
        username: String,
        apiKey: String,
        context: Context
    ): IWebIdMobileAppInternalSdk
}
