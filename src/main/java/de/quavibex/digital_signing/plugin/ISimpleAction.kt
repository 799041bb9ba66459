/*
 * Single-method callback with no arguments, usable as a Kotlin lambda.
 */
package de.quavibex.digital_signing.plugin

fun interface ISimpleAction {
    fun action()
}
