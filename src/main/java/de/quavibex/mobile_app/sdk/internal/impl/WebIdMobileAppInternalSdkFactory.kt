/*
 * Assembles the internal SDK by creating its collaborators on every call and passing them, with
 * the caller's environment and credentials, into WebIdMobileAppInternalSdk. Callers see only the
 * interface types.
 */
package de.quavibex.mobile_app.sdk.internal.impl

import android.content.Context

import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.impl.UserActionValidator
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdkFactory

/**
 * Hide object instantiation.
 */
class WebIdMobileAppInternalSdkFactory : IWebIdMobileAppInternalSdkFactory {

    override fun create(
        environment: WebIdSdkEnvironment,
        username: String,
        apiKey: String,
        context: Context
    ): IWebIdMobileAppInternalSdk {
        // Package and device data are read right away in this constructor, so the context must be
        // usable when create is called.
        val appIdentifierProvider = AndroidAppIdentifierProvider(context)
        val exceptionCreator = WebIdMobileAppExceptionCreator()
        val apiToSdkDomainConverter = WebIdMobileAppApiToSdkDomainConverter()
        val userActionValidator = UserActionValidator()

        // Nothing is cached, so each create call returns a separate SDK with its own
        // collaborators.
        val sdk = WebIdMobileAppInternalSdk(
            environment,
            username,
            apiKey,
            appIdentifierProvider,
            exceptionCreator,
            apiToSdkDomainConverter,
            userActionValidator,
        )
        return sdk
    }

}
