package de.quavibex.documentscanner.analytics

import java.util.Objects
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * Holds information for an aggregated ID document analytics event based in:
 * [first page scan start](IdDocumentAnalyticsEventCollector.startFirstPageScan()) -
 * [second page scan finish](IdDocumentAnalyticsEventCollector.finishSecondPageScan())
 *
 * If the scan of the second page was not performed (not started) then second page scan
 * duration is set to null.
 *
 * By calling [IdDocumentAnalyticsEventCollector.collectEvent()], no event will be collected if
 * [IdDocumentAnalyticsEventCollector.startFirstPageScan()] was not called before.
 *
 * @property timestamp [ZonedDateTime] of start time with first page scan
 * @property firstPageScanDuration duration for first page scan. If by calling
 * [IdDocumentAnalyticsEventCollector.collectEvent()] the first page scan is not performed until
 * its finish yet, the already passed time is performed until now (do not call .finishFirstPageScan()
 * manually)
 * @property secondPageScanDuration duration for second page scan. If by calling
 * [IdDocumentAnalyticsEventCollector.collectEvent()] the second page scan is started but
 * not performed until its finish yet, the already passed time is performed until now (do not call
 * .finishSecondPageScan() manually)
 * @property hologramDetectionDuration duration only if it was enabled. Otherwise set to null
 */
class IdDocumentAnalyticsEvent(
    val timestamp: ZonedDateTime,
    val firstPageScanDuration: Duration,
    val secondPageScanDuration: Duration?,
    val hologramDetectionDuration: Duration?
) {
    /**
     * Two events are equal only when all four values match; a null second page or hologram
     * duration equals only another null there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, so instances of subclasses never equal this class.
        if (other == null || javaClass != other.javaClass) return false
        other as IdDocumentAnalyticsEvent
        return timestamp == other.timestamp &&
            firstPageScanDuration == other.firstPageScanDuration &&
            secondPageScanDuration == other.secondPageScanDuration &&
            hologramDetectionDuration == other.hologramDetectionDuration
    }

    /**
     * Built from the same four values as equals, so equal events give equal hashes; null durations
     * are allowed.
     */
    override fun hashCode(): Int {
        return Objects.hash(timestamp, firstPageScanDuration, secondPageScanDuration, hologramDetectionDuration)
    }

    /**
     * Written out by hand, as a plain class has no generated toString.
     */
    override fun toString(): String {
        return "IdDocumentAnalyticsEvent{timestamp=$timestamp, firstPageScanDuration=$firstPageScanDuration" +
            ", secondPageScanDuration=$secondPageScanDuration, hologramDetectionDuration=" +
            "$hologramDetectionDuration}"
    }
}
