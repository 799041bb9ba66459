package de.quavibex.documentscanner.analytics

import java.util.Objects
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * Holds information for an aggregated portrait recognition / liveness analytics event based in:
 * [start](PortraitOrLivenessAnalyticsEventCollector.start()) -
 * [finish](PortraitOrLivenessAnalyticsEventCollector.finish())
 *
 * @property timestamp [ZonedDateTime] of start time with portrait recognition / liveness scan
 * @property duration duration of portrait recognition / liveness scan. If by calling
 * [PortraitOrLivenessAnalyticsEventCollector.collectEvent()] the start / finish period is not
 * performed until its finish yet, the already passed time is performed until now (do not call
 * .finish() manually)
 */
class PortraitOrLivenessAnalyticsEvent(
    val timestamp: ZonedDateTime,
    val duration: Duration
) {
    /**
     * Equal only when the timestamp and the duration both match, and only for exactly this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PortraitOrLivenessAnalyticsEvent
        return timestamp == other.timestamp && duration == other.duration
    }

    /**
     * Uses the same two values as equals, so equal events always hash the same.
     */
    override fun hashCode(): Int {
        return Objects.hash(timestamp, duration)
    }

    /**
     * The format matches the ID document event, with the values in braces.
     */
    override fun toString(): String {
        return "PortraitOrLivenessAnalyticsEvent{timestamp=$timestamp, duration=$duration}"
    }
}
