package de.quavibex.video_ident.plugin

import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import java.io.Serializable

/**
 * Minimal serializable view model holding the SDK instances and the verify action id result.
 * The internal SDK is not serialized.
 */
data class MinimalViewModel(
    val mobileAppSdk: IWebIdMobileAppSdk,
    @Transient var internalMobileAppSdk: IWebIdMobileAppInternalSdk,
    var verifyActionIdResult: VerifyActionIdResult
) : Serializable {
    /**
     * The transient internal SDK is not restored on deserialization, so it must be set again
     * before use.
     */
    companion object {
        /**
         * Defines the serial version to compare versions
         */
        private const val serialVersionUID: Long = 4555335191103474L
    }
}
