/*
 * Scan result built on the device from a SelfIdentIdDoc and an optional video file.
 */
package de.quavibex.documentscanner

import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import java.io.File

class OnDeviceIdDocumentScanResult @JvmOverloads constructor(
    val selfIdentIdDoc: SelfIdentIdDoc,
    val video: File? = null
) : IIdDocumentScanResult {

    /**
     * Recomputed on every read; drops null entries and throws if the image list itself is null.
     */
    override val images: List<SelfIdentImage>
        get() = selfIdentIdDoc.images!!.filterNotNull()

    companion object {
        private const val serialVersionUID = 5356783983395798566L
    }
}
