/*
 * Lifecycle of SMS retrieval: set up with a listener, restart, then detach.
 */
package de.quavibex.sms_retriever.smsotp

import android.content.Context

interface ISmsOtpSupportService1 {
  fun setupSmsRetriever(context: Context, receiveListener: ISMSReceiveListener)
  fun resetSmsRetriever()
  fun unlinkSmsRetriever()
}
