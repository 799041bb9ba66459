/*
 * Hands out a single shared SMS retrieval service. It chooses GmsSmsOtpSupport when the Play
 * services availability check reports success and VoidSmsOtpSupportService otherwise. The choice
 * is made on the first call and kept, so later calls return the same instance regardless of the
 * context they pass.
 */
package de.quavibex.sms_retriever.smsotp

import android.content.Context

object OtpSupport {
    private var smsOtpSupportService : ISmsOtpSupportService1? = null
    fun createISmsOtpSupportService1(context:Context): ISmsOtpSupportService1 {
        if (smsOtpSupportService == null) {
            smsOtpSupportService = if (isGoogleApiAvailable(context)) {
                GmsSmsOtpSupport()
            } else {
                VoidSmsOtpSupportService()
            }
        }
        return smsOtpSupportService!!
    }
    private fun isGoogleApiAvailable(context: Context): Boolean {
        // Any reflection error, including Play services classes missing from the classpath, lands
        // in the catch, so the result is false.
        try {
            val googleApiAvailabilityClass: Class<*> = Class.forName("com.google.android.gms.common.GoogleApiAvailability")
            val googleApiAvailabilityObject = googleApiAvailabilityClass.getDeclaredMethod("getInstance").invoke(googleApiAvailabilityClass)
            val statusObject  = googleApiAvailabilityClass.getDeclaredMethod("isGooglePlayServicesAvailable", Context::class.java).invoke(googleApiAvailabilityObject, context) as Int?
            val connectionResultClass: Class<*> = Class.forName("com.google.android.gms.common.ConnectionResult")
            // Both values are boxed Ints, and Kotlin's == compares them by value.
            val successObject = connectionResultClass.getDeclaredField("SUCCESS").get(connectionResultClass) as Int?
           return statusObject != null && successObject != null && statusObject == successObject
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return false
    }
}
