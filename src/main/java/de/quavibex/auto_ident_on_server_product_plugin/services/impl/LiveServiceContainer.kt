/*
 * Supplies the live services. The user-action service is built around the injected internal SDK,
 * and SMS OTP support comes from OtpSupport, just as in the happy-path container.
 */
package de.quavibex.auto_ident_on_server_product_plugin.services.impl

import android.content.Context
import de.quavibex.auto_ident_on_server_product_plugin.services.IServiceContainer
import de.quavibex.auto_ident_on_server_product_plugin.services.IUserActionService
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1
import de.quavibex.sms_retriever.smsotp.OtpSupport

class LiveServiceContainer(private val sdk: IWebIdMobileAppInternalSdk): IServiceContainer {
    override fun userActionService(): IUserActionService {
        // Creates a new LiveUserActionService on each call. All of these instances share the
        // single sdk passed to the constructor.
        return LiveUserActionService(sdk)
    }

    override fun getSmsOtpSupportService(context: Context): ISmsOtpSupportService1 {
        return OtpSupport.createISmsOtpSupportService1(context)
    }
}
