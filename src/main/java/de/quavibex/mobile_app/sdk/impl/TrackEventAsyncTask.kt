/*
 * Sends a tracking event for a user action off the calling thread by running
 * IWebIdMobileAppSdk.trackEvent inside a WebIdAsyncTask. The companion trackEvent builds one task
 * per call, holding the event and its value, and executes it with the user action as the only
 * parameter. doInBackground reads that parameter and forwards all three values to the SDK.
 * Failures while scheduling and failures while tracking are only written to the debug log, so
 * callers never see an exception and get no result.
 */
package de.quavibex.mobile_app.sdk.impl

import android.util.Log
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import java.util.Locale

class TrackEventAsyncTask(private val webIdMobileAppSdk: IWebIdMobileAppSdk,
                                   event: ETrackingEvent,
                                   eventValue: String?) : WebIdAsyncTask<UserActionInfo, Any, Unit>() {

    val event = event
    val eventValue = eventValue

    companion object {

        @Suppress("unused")
        fun trackEvent(webIdMobileAppSdk: IWebIdMobileAppSdk,
                       userActionInfo: UserActionInfo,
                       event: ETrackingEvent,
                       eventValue: String?) {
            try {
                // Each call creates a new task, and execute only queues the work, so this returns
                // before tracking happens.
                TrackEventAsyncTask(webIdMobileAppSdk, event, eventValue).execute(userActionInfo)
            }
            catch (exceptionDuringExecute: Exception) {
                Log.d(
                    "Ident.Mobile.SDK", String.format(
                        Locale.US, "Failed to async execute track event %s for user-action %s with exception %s: %s",
                        event.toString(),
                        userActionInfo.actionId,
                        exceptionDuringExecute.javaClass.simpleName,
                        (exceptionDuringExecute.message ?: "no details")
                    )
                )
            }
        }
    }

    /**
     * Tracking yields Unit, so there is nothing to hand back on the main thread.
     */
    override fun onPostExecute(result: Unit?) {
        // nothing to do
    }

    override fun doInBackground(vararg userActionInfos: UserActionInfo) {
        // Only the first parameter is used. An empty call would throw outside the try below, and
        // WebIdAsyncTask.execute would then log it and post onCancelled.
        val userAction = userActionInfos[0]
        try {
            webIdMobileAppSdk.trackEvent(userAction, event, eventValue)
        }
        catch (exceptionDuringTrackEvent: Exception) {
            // Because the exception is swallowed here, WebIdAsyncTask sees a normal completion and
            // still posts onPostExecute.
            Log.d(
                "Ident.Mobile.SDK", String.format(
                    Locale.US, "Failed to track event %s for user-action %s with exception %s: %s",
                    event.toString(),
                    userAction.actionId,
                    exceptionDuringTrackEvent.javaClass.simpleName,
                    (exceptionDuringTrackEvent.message ?: "no details")
                )
            )
        }
    }
}
