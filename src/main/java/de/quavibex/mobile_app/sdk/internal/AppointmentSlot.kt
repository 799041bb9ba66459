package de.quavibex.mobile_app.sdk.internal

import org.threeten.bp.OffsetDateTime
import java.io.Serializable

/**
 * Describes single registration appointment time.
 */
class AppointmentSlot(
    /** Registration appointment time as an offset date time. */
    val time: OffsetDateTime?
) : Serializable {

    /**
     * The time itself is nullable, so a slot can exist without a known time; this ID pins
     * serialized form.
     */
    companion object {

        private const val serialVersionUID = -2634287996022217558L
    }
}
