/*
 * Base for SMS broadcast receivers that share one companion-held listener and extract a six-digit
 * code from message text.
 */
package de.quavibex.sms_retriever.smsotp

import android.content.BroadcastReceiver
import java.util.regex.Pattern

abstract class SmsBroadcastReceiver : BroadcastReceiver() {

    companion object {
        @JvmStatic
        internal var smsReceiveListener: ISMSReceiveListener? = null

        @JvmStatic
        fun registerSMSReceiveListener(newSmsReceiveListener: ISMSReceiveListener?) {
            this.smsReceiveListener = newSmsReceiveListener
        }
    }

    /**
     * The first match wins, so "Code: 123456" yields "123456"; with no match it yields an empty
     * string.
     */
    fun scanOTP(message: String): String {
        val matcher = Pattern.compile("Code: ([0-9]{6})").matcher(message)
        return if (matcher.find()) {
            matcher.group(1)!!
        } else { "" }
    }

}
