/*
 * Declares asynchronous user-action operations. Each call returns nothing and instead hands an
 * AsyncTaskResultGeneric to its completion callback. That result pairs an optional payload with an
 * EApiResult. Most calls are keyed by a UserActionInfo, but verifyActionIdInternal takes a raw id
 * string.
 */
package de.quavibex.video_ident.plugin.services

import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.AppointmentSlot
import de.quavibex.mobile_app.sdk.internal.GetUserActionAppointmentSlotsResult
import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.VerifyActionIdInternalResult
import de.quavibex.video_ident.plugin.services.impl.DebugJourneyException
import de.quavibex.video_ident.plugin.tasks.EApiResult

interface IUserActionService {

    fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit,
    )

    fun getQueueInformation(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionQueueResult?, EApiResult>) -> Unit,
    )

    fun getAppointmentSlots(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionAppointmentSlotsResult?, EApiResult>) -> Unit,
    )

    /**
     * The payload type is Void?, so the completion reports only the outcome through EApiResult.
     */
    fun confirmAppointment(
        userActionInfo: UserActionInfo,
        appointmentSlot: AppointmentSlot,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit,
    )

    fun verifyTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit,
    )

    fun cancel()

    /**
     * Unlike the other calls, userActionInfo is nullable here, so the configuration can be
     * requested without one.
     */
    fun getInternalConfiguration(
        userActionInfo: UserActionInfo?,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit,
    )

    @Throws(DebugJourneyException::class)
    fun verifyActionIdInternal(
        userActionId: String,
        completion: (AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>) -> Unit,
    )
}
