package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

/**
 * Describes information about appointment.
 * It describes [actualWaitingTimeThreshold] and [averageWaitingTimeThreshold] values.
 */
class AppointmentInfo(
    /** Current appointment waiting time threshold value. */
    val actualWaitingTimeThreshold: Int,

    /** Average appointment waiting time threshold value. */
    val averageWaitingTimeThreshold: Int
) : Serializable {

    /**
     * Keep this ID fixed unless field changes break serialized compatibility, so stored or passed
     * instances still deserialize.
     */
    companion object {

        private const val serialVersionUID = -5158575962557146007L
    }
}
