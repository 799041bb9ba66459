/*
 * Records scan timing for one document capture. The timestamp and first-page duration are fixed at
 * construction, while two optional durations stay mutable, and their setters throw when given a
 * value equal to BigDecimal.ZERO.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable
import java.math.BigDecimal
import org.threeten.bp.OffsetDateTime

data class IdDocumentAnalytics(val timestamp: OffsetDateTime,
                               val firstPageScanDurationInSecs: BigDecimal
) : Serializable {

    /**
     * These properties are declared in the class body, so the data-class equals, hashCode,
     * toString and copy ignore this one and secondPageScanDurationInSecs.
     */
    var hologramDetectionDurationInSecs: BigDecimal? = null
        @Throws(IllegalArgumentException::class)
        set(hologramDetectionDurationInSecs) {
            // A null value passes the check and clears the field.
            if (hologramDetectionDurationInSecs != null && hologramDetectionDurationInSecs.equals(BigDecimal.ZERO)) {
                throw IllegalArgumentException("hologramDetectionDurationInSecs must be greater than 0 (zero)!")
            }
            field = hologramDetectionDurationInSecs
        }

    var secondPageScanDurationInSecs: BigDecimal? = null
        @Throws(IllegalArgumentException::class)
        set(secondPageScanDurationInSecs) {
            // In Kotlin, == calls equals, so this check matches the hologram setter's.
            if (secondPageScanDurationInSecs != null && secondPageScanDurationInSecs == BigDecimal.ZERO) {
                throw IllegalArgumentException("secondPageScanDurationInSecs must be greater than 0 (zero)!")
            }
            field = secondPageScanDurationInSecs
        }

    companion object {

        private const val serialVersionUID: Long = 590109148366287521
    }

}
