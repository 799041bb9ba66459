/*
 * Serializable scan result that exposes its captured images as a list.
 */
package de.quavibex.documentscanner

import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import java.io.Serializable

interface IIdDocumentScanResult : Serializable {

    val images: List<SelfIdentImage>
}
