/*
 * Serializable scan settings holding a portrait-extraction flag and a SelfIdentConfig, with a
 * fixed serialVersionUID.
 */
package de.quavibex.documentscanner

import de.quavibex.mobile_app.sdk.internal.SelfIdentConfig
import java.io.Serializable

class IdDocumentScanConfig(
        val isExtractPortraitFromPass: Boolean,
        @JvmField val selfIdentConfig: SelfIdentConfig
) : Serializable {
    companion object {
        private const val serialVersionUID = 2356783983395798566L
    }
}
