/*
 * Records wall-clock timestamps for the first-page scan, an optional second-page scan and optional
 * hologram detection, then folds them into one IdDocumentAnalyticsEvent. Each start or finish
 * method stores the current time from the DateTimeProvider and overwrites any earlier value, so
 * repeated calls keep the latest time. collectEvent requires startFirstPageScan to have run,
 * closes any phase that is still open at the moment of collection, and then computes absolute
 * durations. Nothing resets the fields, so a later collectEvent reuses the stored times.
 */
package de.quavibex.documentscanner.analytics

import de.quavibex.documentscanner.DateTimeProvider
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * Helps to log ID Document scan events (first page or 1st + 2nd page) and holds both duration
 * and timestamps.
 */
class IdDocumentAnalyticsEventCollector(private val dateTimeProvider: DateTimeProvider) {

    private var firstPageScanStartTime: ZonedDateTime? = null
    private var firstPageScanFinishTime: ZonedDateTime? = null
    private var secondPageScanStartTime: ZonedDateTime? = null
    private var secondPageScanFinishTime: ZonedDateTime? = null
    private var hologramDetectionStartTime: ZonedDateTime? = null
    private var hologramDetectionFinishTime: ZonedDateTime? = null

    fun startFirstPageScan() {
        firstPageScanStartTime = dateTimeProvider.currentZonedDateTime()
    }

    fun finishFirstPageScan() {
        firstPageScanFinishTime = dateTimeProvider.currentZonedDateTime()
    }

    fun startSecondPageScan() {
        secondPageScanStartTime = dateTimeProvider.currentZonedDateTime()
    }

    fun finishSecondPageScan() {
        secondPageScanFinishTime = dateTimeProvider.currentZonedDateTime()
    }

    fun startHologramDetection() {
        hologramDetectionStartTime = dateTimeProvider.currentZonedDateTime()
    }

    fun finishHologramDetection() {
        hologramDetectionFinishTime = dateTimeProvider.currentZonedDateTime()
    }

    /**
     * @return [IdDocumentAnalyticsEvent] if [IdDocumentAnalyticsEventCollector.startFirstPageScan()]
     * was called, otherwise null
     */
    fun collectEvent(): IdDocumentAnalyticsEvent? {
        // Without a first-page start there is no event, even if the other phases were timed.
        val startTime = firstPageScanStartTime ?: return null
        // Closing an open phase writes its finish time into the field, so later collectEvent calls
        // report the same duration.
        if (firstPageScanFinishTime == null) finishFirstPageScan()
        if (isSecondPageScanStartedButNotFinished()) {
            finishSecondPageScan()
        }
        if (isHologramDetectionStartedButNotFinished()) {
            finishHologramDetection()
        }
        // The non-null assertion holds because the step before ensures a finish time. abs() makes
        // a finish earlier than the start positive: a start at 10:00:05 and a finish at 10:00:02
        // give 3 s.
        val firstPageScanDuration = Duration.between(
            startTime, firstPageScanFinishTime!!
        ).abs()
        val secondPageScanDuration = calculateDuration(
            secondPageScanStartTime,
            secondPageScanFinishTime
        )
        val hologramDetectionDuration = calculateDuration(
            hologramDetectionStartTime,
            hologramDetectionFinishTime
        )

        return IdDocumentAnalyticsEvent(
            startTime,
            firstPageScanDuration,
            secondPageScanDuration,
            hologramDetectionDuration
        )
    }

    private fun isSecondPageScanStartedButNotFinished(): Boolean {
        return secondPageScanStartTime != null && secondPageScanFinishTime == null
    }

    private fun isHologramDetectionStartedButNotFinished(): Boolean {
        return hologramDetectionStartTime != null && hologramDetectionFinishTime == null
    }

    /**
     * Null unless both ends were recorded, so a finish without a start gives no duration.
     */
    private fun calculateDuration(startTime: ZonedDateTime?, finishTime: ZonedDateTime?): Duration? {
        return if (startTime != null && finishTime != null)
            Duration.between(startTime, finishTime).abs()
        else null
    }
}
