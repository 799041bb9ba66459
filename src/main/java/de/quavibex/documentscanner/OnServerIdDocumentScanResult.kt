/*
 * Scan result wrapping an image list supplied directly, with a fixed serialVersionUID.
 */
package de.quavibex.documentscanner

import de.quavibex.mobile_app.sdk.internal.SelfIdentImage

class OnServerIdDocumentScanResult(
    override val images: List<SelfIdentImage>
) : IIdDocumentScanResult {

    companion object {
        private const val serialVersionUID = 4256783983395798566L
    }
}
