package de.quavibex.mobile_app.sdk

import java.io.Serializable
import java.net.URI

/**
 * Represents a WebID SDK environment.
 *
 * @constructor Constructs a new `WebIdSdkEnvironment`.
 *
 * @property url The root URL of the environment. Must be an HTTPS URL.
 * @property pinningShaKeys An array of SHA pinning keys (`sha256/...` or `sha1/...`) that are expected to be present
 *                          in any HTTPS certificate chain for this environment.
 */
class WebIdSdkEnvironment(
    val url: URI,
    vararg pinningShaKeys: String
): Serializable {
    /** The SHA pinning keys. */
    val pinningShaKeys: Array<String>

    /** @suppress */
    init {
        // Compared case-sensitively against "https", so any other scheme fails here.
        require(url.scheme == "https") { "url must be an HTTPS URL!" }
        val shaKeys = mutableListOf<String>()
        for (pinningShaKey in pinningShaKeys) {
            // Characters at or below space are trimmed, so " sha256/abc\n" is kept as
            // "sha256/abc".
            val shaKey = pinningShaKey.trim { it <= ' ' }
            // Entries without a sha256/ or sha1/ prefix are dropped silently rather than rejected.
            if (shaKey.isNotEmpty() && (shaKey.startsWith("sha256/") || shaKey.startsWith("sha1/"))) {
                shaKeys.add(shaKey)
            }
        }
        // Fails only when no valid key remains, e.g. passing just "md5/x" throws, but "md5/x",
        // "sha1/y" keeps "sha1/y".
        if (shaKeys.isEmpty()) throw AssertNotEmptyArgumentException("pinningShaKeys")
        // Holds only the trimmed, accepted keys, in the order they were given.
        this.pinningShaKeys = shaKeys.toTypedArray()
    }

    companion object {
        private const val serialVersionUID = -7020841778773902750L
    }
}
