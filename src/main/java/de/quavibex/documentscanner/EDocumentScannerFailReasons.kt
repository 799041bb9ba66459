/*
 * Lists scanner failure reasons; each constant holds one shared, mutable optional exception.
 */
package de.quavibex.documentscanner

enum class EDocumentScannerFailReasons(var error: Exception? = null) {
    NOT_ALLOWED,
    NO_VALID_LICENSE,
    DB_DOWNLOAD_FAILED,
}
