/*
 * Supplies the production services. The SMS OTP service is created by OtpSupport for the caller's
 * context, and the user action service is backed by the SDK given at construction.
 */
package de.quavibex.video_ident.plugin.services.impl

import android.content.Context
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1
import de.quavibex.sms_retriever.smsotp.OtpSupport
import de.quavibex.video_ident.plugin.services.IServiceContainer
import de.quavibex.video_ident.plugin.services.IUserActionService

/**
 * Live service container for the events.
 */
class LiveServiceContainer(
    private val sdk: IWebIdMobileAppInternalSdk,
) : IServiceContainer {
    override fun getSmsOtpSupportService1(context: Context): ISmsOtpSupportService1 {
        return OtpSupport.createISmsOtpSupportService1(context)
    }

    /**
     * Each read builds a new LiveUserActionService, and all of them wrap the same sdk.
     */
    override val userActionService: IUserActionService get() {
        return LiveUserActionService(sdk)
    }
}
