/*
 * Answers each overridden user action call synchronously, invoking the completion before the
 * method returns, with a fixed result and EApiResult.SUCCESS. The slot, status and configuration
 * objects are built anew on every call, and their timestamps come from OffsetDateTime.now(), so
 * they reflect the moment of each call. verifyActionIdInternal is not overridden and still throws
 * DebugJourneyException from the base class. cancel stays the inherited no-op.
 */
package de.quavibex.video_ident.plugin.services.impl

import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.NamedLink
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo
import de.quavibex.mobile_app.sdk.domain.VideoCallSettings
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.AppointmentInfo
import de.quavibex.mobile_app.sdk.internal.AppointmentSlot
import de.quavibex.mobile_app.sdk.internal.EFirstIdentTanMode
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.GetUserActionAppointmentSlotsResult
import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.video_ident.plugin.tasks.EApiResult
import org.threeten.bp.OffsetDateTime
import java.net.URI

/**
 * Mock service for the events.
 *
 * Simulates a perfect debug info as each callback will return the expected result as is.
 */
class HappyPathUserActionService : AbstractUserActionService() {
    /**
     * Always returns a one-element list whose only slot is stamped with the time of the call.
     */
    override fun getAppointmentSlots(
        userActionInfo: UserActionInfo,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult>) -> Unit
    ) {
        completion(
            AsyncTaskResultGeneric(
                result = GetUserActionAppointmentSlotsResult(appointmentSlots = listOf(
                    AppointmentSlot(
                        OffsetDateTime.now()
                    )
                )),
                errorResult = EApiResult.SUCCESS
            )
        )
    }

    /**
     * Accepts whatever slot is passed, without checking it against those offered by
     * getAppointmentSlots.
     */
    override fun confirmAppointment(
        userActionInfo: UserActionInfo,
        appointmentSlot: AppointmentSlot,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ) {
        // The result type is Void?, which has no instances that Kotlin code can create, so null is
        // the only value a success can carry here.
        completion(AsyncTaskResultGeneric(result = null, errorResult = EApiResult.SUCCESS))
    }

    override fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit
    ) {
        // The unnamed null arguments are bound by position. Kotlin allows them after named ones
        // only while those named ones sit in their own positions. Reordering UserActionStatus's
        // constructor parameters would therefore shift these nulls onto different fields without a
        // compile error if the types still match.
        completion(
            AsyncTaskResultGeneric(
                result = GetUserActionStatusResult(
                    userActionStatus = UserActionStatus(
                        timestamp = OffsetDateTime.now(),
                        identState = EUserActionIdentState.SUCCESSFUL,
                        mismatch = false,
                        qesState = EUserActionQesState.NOT_APPLICABLE,
                        identTanState = EUserActionTanState.SET_AND_VERIFIED,
                        null,
                        videoCallInfo = VideoCallInfo(
                            "mockCallAddress",
                            OffsetDateTime.MAX,
                            OffsetDateTime.now(),
                            emptyMap(),
                            VideoCallSettings(10, 60, 10, 10)
                        ),
                        webIdEntryUrl = NamedLink(
                            URI("https://www.google.com"),
                            null,
                            null
                        ),
                        identTriesLeft = 1,
                        null,
                        null,
                        null,
                        userActionStates = setOf(EUserActionState.VIDEO_IDENT),
                        contractDownloadPossible = false
                    )
                ),
                errorResult = EApiResult.SUCCESS
            )
        )
    }

    /**
     * Waiting until the agent confirms is switched on, the appointment thresholds are 10 and 10,
     * and the TAN is expected through the second factor, which routes the journey through the
     * appointment and TAN screens.
     */
    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo?,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    ) {
        // As in getUserActionStatus, the unnamed null and false arguments fill constructor
        // parameters by position, so their meaning depends on the parameter order of
        // UserActionInternalConfiguration.
        completion(
            AsyncTaskResultGeneric(
                result = UserActionInternalConfiguration(
                    null,
                    firstIdentTanMode = EFirstIdentTanMode.TAN_VIA_2ND_FACTOR,
                    waitUntilConfirmedByAgent = true,
                    null,
                    false,
                    appointmentInfo = AppointmentInfo(
                        actualWaitingTimeThreshold = 10,
                        averageWaitingTimeThreshold = 10
                    ),
                    null,
                    false,
                    false,
                    null,
                    false,
                    false,
                    false,
                    false
                ),
                errorResult = EApiResult.SUCCESS
            )
        )
    }

    override fun getQueueInformation(
        userActionInfo: UserActionInfo,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult>) -> Unit
    ) {
        // A constant 120 seconds, two minutes, is returned on every call, so repeated queries
        // never show the wait shrinking.
        completion(
            AsyncTaskResultGeneric(
                result = GetUserActionQueueResult(
                    waitingTimeSeconds = 120
                ),
                errorResult = EApiResult.SUCCESS
            )

        )
    }

    override fun verifyTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (asyncTaskResult: AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit
    ) {
        // The tan argument is never read, so any string, the empty one included, verifies. The
        // result copies the status already held in userActionInfo and replaces only identState and
        // identTanState. Every other field, such as the timestamp and tries left, keeps the
        // caller's values rather than those produced by getUserActionStatus.
        completion(
            AsyncTaskResultGeneric(
                result = VerifyTanResult(
                    userActionInfo.userActionStatus.copy(
                        identState = EUserActionIdentState.SUCCESSFUL,
                        identTanState = EUserActionTanState.SET_AND_VERIFIED
                    )
                ),
                errorResult = EApiResult.SUCCESS
            )
        )
    }
}
