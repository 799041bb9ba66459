/*
 * Builds the Android SDK instance by combining the caller's environment and credentials with an
 * Android-specific app identifier provider and default collaborators.
 */
package de.quavibex.mobile_app.sdk.impl

import android.content.Context
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdkFactory
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.internal.impl.AndroidAppIdentifierProvider
import de.quavibex.mobile_app.sdk.internal.impl.WebIdMobileAppApiToSdkDomainConverter
import de.quavibex.mobile_app.sdk.internal.impl.WebIdMobileAppExceptionCreator

/**
 * Factory to create the SDK implementation on Android platform (specific SDK implementation)
 */
class WebIdMobileAppSdkFactory : IWebIdMobileAppSdkFactory {
    override fun create(
        environment: WebIdSdkEnvironment,
        username: String,
        apiKey: String,
        context: Context
    ): IWebIdMobileAppSdk {
        // Each call returns a new instance with new collaborators. The Context is used only to
        // build the app identifier provider.
        return WebIdMobileAppSdk(
            environment,
            username,
            apiKey,
            AndroidAppIdentifierProvider(context),
            WebIdMobileAppExceptionCreator(),
            WebIdMobileAppApiToSdkDomainConverter(),
            UserActionValidator()
        )
    }
}
