/*
 * Handles SMS Retriever broadcasts without compile-time Play services types. On every receive it
 * resolves the needed classes, the getStatusCode method and the action, extra and status-code
 * constants by reflection. When the action matches, it reads the Status extra. On success it
 * passes the message text and scanOTP's result to smsReceiveListener; on timeout it calls
 * onTimeOut. In both cases it then clears the listener. Any failure while resolving or reading the
 * status is logged at debug level, and the broadcast is dropped.
 */
package de.quavibex.sms_retriever.smsotp

import android.content.Context
import android.content.Intent
import android.util.Log
import java.lang.reflect.Method

class GmsSmsBroadcastReceiver : SmsBroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        val smsRetrieverClass : Class<*>
        val commonStatusCodesClass : Class<*>
        val statusClass : Class<*>
        val getStatusCode : Method
        val smsRetrieverClassSmsRetrievedAction : String?
        val smsRetrieverClassExtraStatus : String?
        val smsRetrieverClassExtraSmsMessage : String?
        val commonStatusCodesSuccess : Int?
        val commonStatusCodesTimeOut : Int?
        try {
            // A missing class, method or field throws here. The catch below logs it, and the
            // broadcast is ignored.
            smsRetrieverClass = Class.forName("com.google.android.gms.auth.api.phone.SmsRetriever")
            statusClass = Class.forName("com.google.android.gms.common.api.Status")
            commonStatusCodesClass =
                Class.forName("com.google.android.gms.common.api.CommonStatusCodes")
            getStatusCode = statusClass.getDeclaredMethod("getStatusCode")
            smsRetrieverClassSmsRetrievedAction =
                ReflectionHelper.getStaticValue(smsRetrieverClass, "SMS_RETRIEVED_ACTION") as String?
            smsRetrieverClassExtraStatus =
                ReflectionHelper.getStaticValue(smsRetrieverClass, "EXTRA_STATUS") as String?
            smsRetrieverClassExtraSmsMessage =
                ReflectionHelper.getStaticValue(smsRetrieverClass, "EXTRA_SMS_MESSAGE") as String?
            commonStatusCodesSuccess =
                ReflectionHelper.getStaticValue(commonStatusCodesClass, "SUCCESS") as Int?
            commonStatusCodesTimeOut =
                ReflectionHelper.getStaticValue(commonStatusCodesClass, "TIMEOUT") as Int?
        } catch (t: Exception) {
            Log.d(LOGTAG, ExceptionHelper.stackTraceAsString(t))
            return
        }
        // Each constant must be resolved. If any is null, handling stops, leaving only a debug log
        // entry.
        if (smsRetrieverClassSmsRetrievedAction == null) {
            Log.d(LOGTAG, "smsRetrieverClassSmsRetrievedAction == null")
            return
        }
        if (smsRetrieverClassExtraStatus == null) {
            Log.d(LOGTAG, "smsRetrieverClassExtraStatus == null")
            return
        }
        if (smsRetrieverClassExtraSmsMessage == null) {
            Log.d(LOGTAG, "smsRetrieverClassExtraSmsMessage == null")
            return
        }
        if (commonStatusCodesSuccess == null) {
            Log.d(LOGTAG, "commonStatusCodesSuccess == null")
            return
        }
        if (commonStatusCodesTimeOut == null) {
            Log.d(LOGTAG, "commonStatusCodesTimeOut == null")
            return
        }
        // Broadcasts with any other action are ignored.
        if (smsRetrieverClassSmsRetrievedAction == intent.action) {
            val extras = intent.extras
            val status: Int
            status = try {
                // Missing extras or a status of the wrong type throws inside this try. The
                // exception is logged, and handling returns without touching the listener.
                val statusObject = getStatusCode.invoke(
                    statusClass.cast(extras!!.get(smsRetrieverClassExtraStatus))
                )
                statusObject as Int
            } catch (t: Exception) {
                Log.d(LOGTAG, ExceptionHelper.stackTraceAsString(t))
                return
            }
            // Status codes other than success and timeout are ignored, and the listener stays
            // registered.
            if (status == commonStatusCodesSuccess) {
                val message = extras!![smsRetrieverClassExtraSmsMessage] as String?
                Log.d(LOGTAG, message!!)
                if (smsReceiveListener != null) {
                    smsReceiveListener!!.onSMSReceived(message, scanOTP(message))
                    // Clearing the listener means later broadcasts reach no listener until one is
                    // set again.
                    smsReceiveListener = null
                }
            } else if (status == commonStatusCodesTimeOut) {
                Log.d(LOGTAG, "timeout")
                if (smsReceiveListener != null) {
                    smsReceiveListener!!.onTimeOut()
                    smsReceiveListener = null
                }
            }
        }
    }

    companion object {
        private const val LOGTAG = "SMSBCR"
    }
}
