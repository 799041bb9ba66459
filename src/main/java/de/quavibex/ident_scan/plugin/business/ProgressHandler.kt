/*
 * Declares the cancel and initialization callbacks that an implementer must provide.
 */
package de.quavibex.ident_scan.plugin.business

interface ProgressHandler {
    fun onCancel()
    fun onInit()
}
