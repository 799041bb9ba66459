package de.quavibex.documentscanner.analytics

import de.quavibex.documentscanner.DateTimeProvider
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * Helps to log portrait recognition / liveness scan events and holds both duration
 * and timestamps.
 *
 * By calling [collectEvent()], no event will be collected if [start()] was not called before.
 */
class PortraitOrLivenessAnalyticsEventCollector(private val dateTimeProvider: DateTimeProvider) {

    private var startTime: ZonedDateTime? = null
    private var finishTime: ZonedDateTime? = null

    fun start() {
        startTime = dateTimeProvider.currentZonedDateTime()
    }

    fun finish() {
        finishTime = dateTimeProvider.currentZonedDateTime()
    }

    /**
     * @return [PortraitOrLivenessAnalyticsEvent] if [start()] was called before, otherwise null
     */
    fun collectEvent(): PortraitOrLivenessAnalyticsEvent? {
        // Without a start there is nothing to measure, so null is returned and no event is made.
        val startTime = startTime ?: return null
        // An open period is closed now and the stamp is kept, so calling again gives the same
        // duration.
        if (finishTime == null) finish()
        // abs keeps the duration positive when the clock yields a finish before the start.
        val duration = Duration.between(startTime, finishTime!!).abs()
        return PortraitOrLivenessAnalyticsEvent(startTime, duration)
    }
}
