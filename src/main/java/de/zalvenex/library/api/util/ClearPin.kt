/*
 * Overwrites each PIN array entry in place with -1.
 */
package de.zalvenex.library.api.util

fun IntArray.clearPinArray() {
    for (i in indices) {
        this[i] = -1
    }
}
