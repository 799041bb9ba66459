/*
 * Holds the public SDK, its internal SDK, the action id verification result and the step handler
 * in one Serializable object. The internal SDK and the step handler are marked @Transient, so Java
 * serialization skips them, and they must be assigned again after the object is restored.
 */
package de.quavibex.video_ident_product_plugin

import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.video_ident_product_plugin.workflow.CurrentStepHandler

import java.io.Serializable

data class MinimalViewModel(
    val mobileAppSdk: IWebIdMobileAppSdk,
    @Transient var mobileAppInternalSdk: IWebIdMobileAppInternalSdk,
    var verifyActionIdResult: VerifyActionIdResult,
    @Transient var stepHandler: CurrentStepHandler
) : Serializable {
    companion object {
        private const val serialVersionUID = 440009011096018L
    }
}
