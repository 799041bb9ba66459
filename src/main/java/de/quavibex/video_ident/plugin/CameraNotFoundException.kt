/*
 * An SDK exception for a missing camera that carries only a message.
 */
package de.quavibex.video_ident.plugin

import de.quavibex.mobile_app.sdk.WebIdMobileAppSdkException

internal class CameraNotFoundException(errorMessage: String) : WebIdMobileAppSdkException(errorMessage)
