/*
 * Pairs a canned user-action service, which reports success for every step, with the same
 * OtpSupport-created SMS OTP service used in live mode.
 */
package de.quavibex.auto_ident_on_server_product_plugin.services.impl

import android.content.Context
import de.quavibex.auto_ident_on_server_product_plugin.services.IServiceContainer
import de.quavibex.auto_ident_on_server_product_plugin.services.IUserActionService
import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1
import de.quavibex.sms_retriever.smsotp.OtpSupport

class HappyPathServiceContainer: IServiceContainer {
    override fun userActionService(): IUserActionService {
        // Returns a new instance on each call. That class keeps no fields, so separate calls share
        // no state.
        return HappyPathUserActionService()
    }

    override fun getSmsOtpSupportService(context: Context): ISmsOtpSupportService1 {
        return OtpSupport.createISmsOtpSupportService1(context)
    }
}
