/*
 * Categories passed to a completion handler's onFailed when a document scan fails.
 */
package de.quavibex.documentscanner

enum class EIdDocumentScanError {
    CANCELED_BY_USER,
    UNKNOWN_DOC_TYPE,
    IMAGE_STORING_FAILURE,
    CAMERA_TECHNICAL,
    INTERNAL_TECHNICAL
}
