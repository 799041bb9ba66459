package de.quavibex.mobile_app.sdk.domain

import java.io.Serializable

/**
 * Videocall settings to set up the videocall
 * @property kiloBitsPerSecond bandwidth
 * @property framePerSecond frame rate
 * @property width video width
 * @property height video height
 */
data class VideoCallSettings(
    val kiloBitsPerSecond: Int,
    val framePerSecond: Int,
    val width: Int,
    val height: Int
) : Serializable {

    /**
     * Fixed serialVersionUID keeps serialized settings readable across builds while the four Int
     * fields stay unchanged.
     */
    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = -4645788827855222447L
    }
}
