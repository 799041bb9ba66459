package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

/**
 * Queue information for a user action; waiting time is null when the server reports none.
 */
data class GetUserActionQueueResult(

    /**
     * Waiting time in seconds.
     *
     * @return waiting time in seconds
     */
    val waitingTimeSeconds: Int?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -8467504376104835643L
    }
}
