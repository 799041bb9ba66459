/*
 * Lets the app cancel the process that is currently running.
 */
package de.zalvenex.library.api

interface Stoppable {
    fun stop()
}
