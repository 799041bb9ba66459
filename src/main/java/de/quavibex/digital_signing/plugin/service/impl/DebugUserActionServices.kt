/*
 * Holds one shared user action status in the signing state for the debug services to return.
 */
package de.quavibex.digital_signing.plugin.service.impl

import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.NamedLink
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.internal.EUserActionState

import java.net.URI

import org.threeten.bp.OffsetDateTime

/**
 * Initialized once with the current time, so every result that returns it reports the same
 * timestamp and shares one instance.
 */
val SIG_STATUS = UserActionStatus(
    OffsetDateTime.now(),
    EUserActionIdentState.AGENT_EDITING,
    null,
    EUserActionQesState.PENDING,
    EUserActionTanState.SET_AND_VERIFIED,
    null,
    null,
    NamedLink(
        URI.create("https://google.com"),
        "test",
        "test"
    ),
    null,
    null,
    null,
    EUserActionTanState.EXPIRED,
    setOf(EUserActionState.SIG),
    null
)
