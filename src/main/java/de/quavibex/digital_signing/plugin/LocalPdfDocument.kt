/*
 * Describes a PDF held on disk, in memory or both. It is serializable, but the transient byte
 * cache is left out of serialization.
 */
package de.quavibex.digital_signing.plugin

import java.io.File
import java.io.Serializable

class LocalPdfDocument(@JvmField val shortFilename: String, @JvmField val absoluteFilename: String?, @JvmField val label: String, @Transient private val decodedContentCache: ByteArray? = null) : Serializable {
    @JvmField
    var allPagesShown = false

    /**
     * Uses the cached bytes first. Otherwise it reads the file at absoluteFilename on every access
     * without keeping the result. It gives null when there is no path, the file is missing or
     * reading fails.
     */
    val decodedContent: ByteArray?
        get() {
            if (decodedContentCache != null) {
                return decodedContentCache
            }
            val pdfFile = absoluteFilename?.let { File(it) }?.let { file -> if (file.exists()) file else null }
            return pdfFile?.let {
                FileHelper.readFileToByteArray(it)
            }
        }


    companion object {
        private const val serialVersionUID = -834767441868779L
    }
}
