/*
 * Implements IUserActionService without any SDK or network access. Each method builds a fixed
 * result, wraps it in AsyncTaskResultGeneric with EApiResult.SUCCESS and calls completion
 * directly, so the callback runs on the calling thread before the method returns. The inputs (TAN,
 * send option, confirmed terms and UserActionInfo) are never read. No state is kept between calls,
 * so the order of calls does not change what comes back. Only the timestamps taken from
 * OffsetDateTime.now() differ from one call to the next. A status request reports a pending video
 * call, while a TAN verification reports a completed identification.
 */
package de.quavibex.video_ident_product_plugin.service

import de.quavibex.mobile_app.sdk.domain.EIdentPrecheckState
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.NamedLink
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo
import de.quavibex.mobile_app.sdk.domain.VideoCallSettings
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.EFirstIdentTanMode
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.video_ident_product_plugin.task.EApiResult

import java.net.URI
import java.net.URISyntaxException

import org.threeten.bp.OffsetDateTime

/**
 * Has no fields, so any number of instances behave identically.
 */
class HappyPathUserActionService : IUserActionService {

    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    ) {
        // The configuration arguments are positional, and the second is the only enum:
        // EFirstIdentTanMode.TAN_SKIPPED. The other thirteen are constant nulls and booleans, and
        // the API result is always SUCCESS.
        completion(
                AsyncTaskResultGeneric(
                        UserActionInternalConfiguration(
                                null,
                                EFirstIdentTanMode.TAN_SKIPPED,
                                false,
                                null,
                                true,
                                null,
                                null,
                                false,
                                false,
                                null,
                                false,
                                false,
                                false,
                                false
                        ),
                        EApiResult.SUCCESS
                )
        )
    }

    /**
     * The annotation matches the interface, so Java callers see the checked URISyntaxException
     * that the URI constructor below declares.
     */
    @Throws(URISyntaxException::class)
    override fun getUserActionStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit
    ) {
        // Reports ident state VIDEOCALL_PENDING, QES NOT_APPLICABLE, TAN UNSET and the state set
        // {LEGAL_CONFIRMED}. The status time and nextCallcenterOpening both come from now(), while
        // expirationDate is OffsetDateTime.MAX, so an expiryDate.isAfter(now) check on it is
        // always true. The video settings are kiloBitsPerSecond 10, framePerSecond 60 and a 10 by
        // 10 frame.
        completion(
                AsyncTaskResultGeneric(
                        GetUserActionStatusResult(
                                UserActionStatus(
                                        OffsetDateTime.now(),
                                        EUserActionIdentState.VIDEOCALL_PENDING,
                                        false,
                                        EUserActionQesState.NOT_APPLICABLE,
                                        EUserActionTanState.UNSET,
                                        null,

                                        VideoCallInfo(
                                                callAddress = "mockCallAddress",
                                                expirationDate = OffsetDateTime.MAX,
                                                nextCallcenterOpening = OffsetDateTime.now(),
                                                properties = mapOf(),
                                                settings = VideoCallSettings(
                                                        kiloBitsPerSecond = 10,
                                                        framePerSecond = 60,
                                                        width = 10,
                                                        height = 10
                                                ),
                                        ),

                                        NamedLink(
                                                URI(
                                                   "https://www.google.com"
                                                ),
                                                null,
                                                null
                                        ),

                                        1,
                                        null,
                                        null,
                                        null,

                                        setOf(EUserActionState.LEGAL_CONFIRMED),

                                        false
                                )
                        ),
                        EApiResult.SUCCESS
                )
        )
    }

    /**
     * The tan argument is never read, so any string, including an empty one, gets the same
     * verified result.
     */
    override fun verifyECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit,
        tan: String
    ) {

        // Reports a completed status: ident and QES SUCCESSFUL, TAN SET_AND_VERIFIED, precheck
        // SUCCESS, states VIDEO_IDENT and FINISHED, and null video call info. URI.create throws
        // the unchecked IllegalArgumentException rather than URISyntaxException, so this method
        // needs no @Throws.
        completion(
                AsyncTaskResultGeneric(
                        VerifyTanResult(
                                UserActionStatus(
                                        OffsetDateTime.now(),
                                        EUserActionIdentState.SUCCESSFUL,
                                        false,
                                        EUserActionQesState.SUCCESSFUL,
                                        EUserActionTanState.SET_AND_VERIFIED,
                                        null,
                                        null,
                                        NamedLink(
                                                URI.create("https://identity-provider.example"),
                                                null,
                                                null
                                        ),
                                        2,
                                        EIdentPrecheckState.SUCCESS,
                                        null,
                                        null,
                                        setOf(
                                                EUserActionState.VIDEO_IDENT,
                                                EUserActionState.FINISHED
                                        ),
                                        null
                                )
                        ),
                        EApiResult.SUCCESS
                )
        )
    }

    override fun requestECheckTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        tanMode: ETanSendOption
    ) {
        // tanMode is ignored and nothing is sent; completion immediately gets Unit with SUCCESS.
        completion(AsyncTaskResultGeneric(Unit, EApiResult.SUCCESS))
    }

    override fun getLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<LegalTerms?, EApiResult>) -> Unit
    ) {
        // Three empty lists followed by true, so a caller that iterates the lists finds no
        // entries.
        val mockLegalTerms = LegalTerms(
            emptyList(),
            emptyList(),
            emptyList(),
            true
        )

        completion(
            AsyncTaskResultGeneric(
                mockLegalTerms,
                EApiResult.SUCCESS
            )
        )
    }

    override fun confirmLegalTerms(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Unit?, EApiResult>) -> Unit,
        confirmedLegalTerms: LegalTerms?
    ) {
        // confirmedLegalTerms is ignored whether it is null or not, and nothing is stored. A later
        // getLegalTerms or getUserActionStatus therefore returns the same values as before.
        completion(
            AsyncTaskResultGeneric(
                Unit,
                EApiResult.SUCCESS
            )
        )
    }

}
