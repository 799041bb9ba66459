/*
 * Holds three nullable plugin switches as one Java-serializable configuration; null stays distinct
 * from false.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

class MyWebIdConfiguration(

    val videoIdentPluginEnabled: Boolean?,

    val videoIdAndSignIdProductPluginEnabled: Boolean?,

    val metaPluginUsageEnabled: Boolean?
) : Serializable {
    companion object {
        private const val serialVersionUID = 6303699957790291636L
    }
}
