/*
 * Tells the app when an eID card is found or lost.
 */
package de.zalvenex.library.api

interface SharedCardStatusCallback {
    fun onEidCardFound()

    fun onEidCardLost()
}
