package de.quavibex.onserverdocumentscanner.scenes

/**
 * Enum class that represents the available views in the document scanning process.
 */
enum class AvailableView {
    /**
     * The order of these constants sets their ordinal values; any code that relies on ordinal
     * depends on it.
     */
    DOCUMENT_PHOTOS_SUMMARY,  // View for displaying a summary of document photos
    DOCUMENT_SCANNER_AUTO,    // Automatic document scanner view
    DOCUMENT_SCANNER          // Document scanner view
}
