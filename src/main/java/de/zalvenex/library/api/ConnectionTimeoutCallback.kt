/*
 * Callback for a backend call that ran into a connection timeout.
 */
package de.zalvenex.library.api

interface ConnectionTimeoutCallback {
    fun onConnectionTimeout()
}
