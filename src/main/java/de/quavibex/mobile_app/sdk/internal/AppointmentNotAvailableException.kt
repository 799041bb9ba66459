package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.WebIdMobileAppSdkException
import java.util.Locale

/**
 * Thrown if appointment for a given slot is not available.
 */
class AppointmentNotAvailableException @JvmOverloads constructor(
    val appointmentSlot: AppointmentSlot? = null
) :
    WebIdMobileAppSdkException(String.format(Locale.US, "AppointmentSlot %s is not available", appointmentSlot)) {

    /**
     * A null slot still builds a message, formatted with the text "null" in place of the slot.
     */
    companion object {

        private const val serialVersionUID = 8887947310217045403L
    }
}
