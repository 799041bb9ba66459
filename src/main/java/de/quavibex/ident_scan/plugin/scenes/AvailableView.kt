/*
 * Lists each screen the identity scan flow can show; ContainerView picks what to draw from it.
 */
package de.quavibex.ident_scan.plugin.scenes

enum class AvailableView {
    DOC_SCAN_498_ERROR,
    DOC_SCAN_TIPS,
    DOC_SCAN,
    HOLOGRAM_TIPS,
    LIVENESS_DETECTION_PREVIEW,
    LIVENESS,
    NEW_SESSION_TAN,
    PORTRAIT_CAMERA_X,
    PORTRAIT_TIPS,
    RETRY_DOC_SCAN,
    RETRY_TAKE_SHOT,
    STORE_PASS,
    STORE_PORTRAIT
}
