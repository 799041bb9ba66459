package de.zalvenex.library.api

import android.app.Activity
import java.net.URL

/**
 * Backend endpoint (ending with a separator, paths are appended to it), the sha256 pins of its
 * certificate ("*" turns pinning off) and the activity that NFC reader mode is bound to.
 */
class ZalvenexAuthenticationLibraryConfig private constructor(
    val url: URL,
    val certHashes: List<String>,
    val activity: Activity,
) {
    companion object {
        @JvmStatic
        fun newInstance(url: URL, certHashes: List<String>, activity: Activity) =
            ZalvenexAuthenticationLibraryConfig(url, certHashes, activity)
    }
}
