/*
 * Pairs a timestamp with a duration in seconds and checks the duration on construction.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable
import java.math.BigDecimal
import org.threeten.bp.OffsetDateTime

data class PortraitOrLivenessAnalytics(
    val timestamp: OffsetDateTime,
    val durationInSecs: BigDecimal
) : Serializable {

    /**
     * Throws IllegalArgumentException when durationInSecs equals BigDecimal.ZERO by equals().
     */
    init {
        require(durationInSecs != BigDecimal.ZERO) { "durationInSecs must be greater than 0 (zero)!" }
    }

    companion object {
        private const val serialVersionUID = 2784137319707894010L
    }
}
