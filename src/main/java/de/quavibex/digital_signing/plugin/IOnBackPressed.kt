/*
 * Lets a screen receive back presses that are forwarded to it.
 */
package de.quavibex.digital_signing.plugin

interface IOnBackPressed {
    fun onBackPressed()
}
