package de.quavibex.video_ident.plugin.services.impl

import android.content.Context
import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1
import de.quavibex.sms_retriever.smsotp.OtpSupport
import de.quavibex.video_ident.plugin.services.IServiceContainer
import de.quavibex.video_ident.plugin.services.IUserActionService

/**
 * Mock service container for the events.
 *
 * Simulates a perfect debug info for each service.
 */
class HappyPathServiceContainer : IServiceContainer {
    /**
     * The SMS one-time password support stays real even in the happy path, so only the user action
     * service is simulated.
     */
    override fun getSmsOtpSupportService1(context: Context): ISmsOtpSupportService1 {
        return OtpSupport.createISmsOtpSupportService1(context)
    }

    /**
     * Each call builds a new stateless service, so callers may keep or drop instances freely.
     */
    override val userActionService: IUserActionService get() {
        return HappyPathUserActionService()
    }
}
