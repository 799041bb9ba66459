/*
 * Creates the NFC card provider for an activity with fixed search, presence-check, IsoDep and
 * removal-check timings. If the builder throws an IOException, it reports that NFC is not
 * activated and returns null.
 */
package de.zalvenex.library.api.nfc

import android.app.Activity
import de.zalvenex.eid.card.CustomAndroidNFCCardProviderBuilder
import de.zalvenex.eid.card.api.CardProvider
import de.zalvenex.library.LogUtil
import de.zalvenex.library.api.core.CardProviderFactory
import java.io.IOException

class AndroidNfcCardProviderFactory : CardProviderFactory {
    override fun create(activity: Activity, onNfcNotActivated: () -> Unit): CardProvider? {
        return try {
            CustomAndroidNFCCardProviderBuilder()
                .activity(activity)
                .searchTimeoutMs(360_000L)
                .presenceCheckDelayMs(1_000)
                .isoDepTimeoutMs(5_000)
                .removalCheckIntervalMs(100)
                .build()
        } catch (e: IOException) {
            LogUtil.getLogger(this::class.java).warn(e.localizedMessage)
            // Runs only after the warning is logged, and lets the caller react before it receives
            // null.
            onNfcNotActivated()
            null
        }
    }
}
