/*
 * Supplies services that need no SDK: the user action service answers with fixed successful
 * results, and the SMS OTP service ignores the given context.
 */
package de.quavibex.video_ident_product_plugin.service

import android.content.Context

import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1
import de.quavibex.sms_retriever.smsotp.VoidSmsOtpSupportService

class HappyPathServiceContainer : IServiceContainer {
    /**
     * Builds a new instance on every call; the service holds no state, so instances are
     * interchangeable.
     */
    override fun getUserActionService() = HappyPathUserActionService() as IUserActionService
    override fun getSmsOtpSupportService1(context: Context) = VoidSmsOtpSupportService() as ISmsOtpSupportService1
}
