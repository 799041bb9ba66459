/*
 * Callback for one capture, receiving either the bitmap or an error description and category.
 */
package de.quavibex.onserverdocumentscanner

import android.graphics.Bitmap
import de.quavibex.documentscanner.EIdDocumentScanError

interface IPictureTaken {
    fun onErrorOccurred(description: String?, error: EIdDocumentScanError)
    fun onPictureTaken(bitmap: Bitmap)
}
