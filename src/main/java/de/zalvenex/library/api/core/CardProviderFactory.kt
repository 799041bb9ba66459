package de.zalvenex.library.api.core

import android.app.Activity
import de.zalvenex.eid.card.api.CardProvider

/**
 * Creates the card provider for an activity; null (after [onNfcNotActivated] was called) when NFC
 * cannot be used.
 */
interface CardProviderFactory {
    /**
     * On null, callers stop at once; onNfcNotActivated has already reported it.
     */
    fun create(activity: Activity, onNfcNotActivated: () -> Unit): CardProvider?
}
