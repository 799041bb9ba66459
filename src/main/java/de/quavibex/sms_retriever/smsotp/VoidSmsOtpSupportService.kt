/*
 * A no-op ISmsOtpSupportService1: setup, reset and unlink return at once, and the listener passed
 * to setup is ignored.
 */
package de.quavibex.sms_retriever.smsotp

import android.content.Context

class VoidSmsOtpSupportService : ISmsOtpSupportService1 {

    override fun unlinkSmsRetriever() {
        // no implementation
    }

    override fun setupSmsRetriever(context: Context, receiveListener: ISMSReceiveListener) {
        // no implementation
    }

    override fun resetSmsRetriever() {
        // no implementation
    }

}
