/*
 * Wraps the list of appointment slots for a user action in a serializable holder with a fixed
 * serialVersionUID.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

class GetUserActionAppointmentSlotsResult(
    val appointmentSlots: List<AppointmentSlot>
) : Serializable {
    companion object {
        private const val serialVersionUID = -1369496494251184342L
    }
}
