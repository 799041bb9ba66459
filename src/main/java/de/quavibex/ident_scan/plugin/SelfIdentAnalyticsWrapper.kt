/*
 * Forwards document-scanner analytics events to the user action service, tagged with the
 * UserActionInfo given at construction. Each event type is mapped to its SDK analytics model, and
 * Duration values become seconds as BigDecimal.
 */
package de.quavibex.ident_scan.plugin

import de.quavibex.documentscanner.analytics.IdDocumentAnalyticsEvent
import de.quavibex.documentscanner.analytics.PortraitOrLivenessAnalyticsEvent
import de.quavibex.ident_scan.plugin.service.IUserActionService
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.internal.IdDocumentAnalytics
import de.quavibex.mobile_app.sdk.internal.PortraitOrLivenessAnalytics

import java.math.BigDecimal

import org.threeten.bp.Duration

class SelfIdentAnalyticsWrapper(
    private val userActionService: IUserActionService,
    private val userActionInfo: UserActionInfo)
{
    fun sendPortraitOrLivenessAnalyticsEvent(event: PortraitOrLivenessAnalyticsEvent) {
        // The completion callback is empty, so the service's result is ignored and sending never
        // reports success or failure to the caller.
        userActionService.selfIdentPortraitOrLivenessAnalytics(userActionInfo, event.mapEvent()) {}
    }

    fun sendIdDocumentAnalyticsEvent(event: IdDocumentAnalyticsEvent) {
        userActionService.selfIdentDocScanAnalytics(userActionInfo, event.mapEvent()) {}
    }

    private fun PortraitOrLivenessAnalyticsEvent.mapEvent() : PortraitOrLivenessAnalytics = PortraitOrLivenessAnalytics(
            timestamp = this.timestamp.toOffsetDateTime(),
            durationInSecs = this.duration.getDurationInSecs(),
        )

    private fun IdDocumentAnalyticsEvent.mapEvent() : IdDocumentAnalytics =
        IdDocumentAnalytics(
            timestamp = this.timestamp.toOffsetDateTime(),
            firstPageScanDurationInSecs = this.firstPageScanDuration.getDurationInSecs()
        ).apply {
            // The second page and hologram durations are optional, so the matching seconds fields
            // are set only when the event carries them.
            this@mapEvent.secondPageScanDuration?.let {
                secondPageScanDurationInSecs = it.getDurationInSecs()
            }
            this@mapEvent.hologramDetectionDuration?.let {
                hologramDetectionDurationInSecs = it.getDurationInSecs()
            }
        }

    /**
     * Dividing by the Double constant keeps fractions: 1500 ms gives 1500 / 1000.0 = 1.5, so
     * BigDecimal 1.5 rather than a truncated 1.
     */
    private fun Duration.getDurationInSecs(): BigDecimal = BigDecimal.valueOf(toMillis() / DIVIDER_IN_MILLIS)

    companion object {
        const val DIVIDER_IN_MILLIS: Double = 1000.0
    }
}
