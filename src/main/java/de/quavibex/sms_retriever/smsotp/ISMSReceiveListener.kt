/*
 * Callbacks for a retrieved SMS together with its extracted code, or for a retrieval timeout.
 */
package de.quavibex.sms_retriever.smsotp

interface ISMSReceiveListener {
  fun onSMSReceived(sms: String, otp: String)
  fun onTimeOut()
}
