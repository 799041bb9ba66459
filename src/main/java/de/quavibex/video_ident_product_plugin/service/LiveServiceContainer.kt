/*
 * Supplies services backed by the injected internal SDK and by OtpSupport's factory.
 */
package de.quavibex.video_ident_product_plugin.service

import android.content.Context

import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1
import de.quavibex.sms_retriever.smsotp.OtpSupport

class LiveServiceContainer(private val sdk: IWebIdMobileAppInternalSdk) : IServiceContainer {
    /**
     * Each call creates a new LiveUserActionService, and all of them share the one sdk given to
     * this container.
     */
    override fun getUserActionService() = LiveUserActionService(sdk) as IUserActionService
    /**
     * Passes the caller's context straight to OtpSupport's factory.
     */
    override fun getSmsOtpSupportService1(context: Context): ISmsOtpSupportService1 =
        OtpSupport.createISmsOtpSupportService1(context)
}
