/*
 * Adapts the core's CardStatusCallback to plain functions: each override invokes the handler given
 * for the same event, so callers decide what each card event means.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.callbacks.CardStatusCallback

/**
 * Card status of the core, passed on to the given functions.
 */
internal class CardStatusCallbackImpl(
    private val onCardLost: () -> Unit,
    private val onCardFound: () -> Unit,
    private val onWrongCard: () -> Unit,
    private val onCardBlocked: () -> Unit,
    private val onCardDeactivated: () -> Unit,
    private val onWaitingForCard: () -> Unit = {},
) : CardStatusCallback {
    // This handler defaults to doing nothing, so the event is dropped unless the caller passes
    // one.
    override fun onWaitingForCard() = onWaitingForCard.invoke()

    override fun onCardFound() = onCardFound.invoke()

    override fun onCardLost() = onCardLost.invoke()

    override fun onWrongCard() = onWrongCard.invoke()

    override fun onCardBlocked() = onCardBlocked.invoke()

    override fun onCardDeactivated() = onCardDeactivated.invoke()
}
