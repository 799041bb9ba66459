/*
 * Holds two fixed flags that tell whether a supported front camera and a supported back camera
 * were found.
 */
package de.quavibex.ident_scan.plugin

class CameraXStatus(private val frontCamera: Boolean, private val backCamera: Boolean) {
    fun hasSupportedFrontCamera(): Boolean {
        return frontCamera
    }

    fun hasSupportedBackCamera(): Boolean {
        return backCamera
    }
}
