/*
 * Tells whether the current resource configuration is in night mode.
 */
package de.quavibex.digital_signing.plugin

import android.content.res.Configuration
import android.content.res.Resources

import kotlin.jvm.JvmStatic

object NightModeHelper {
    @JvmStatic
    fun isNightMode(resources: Resources): Boolean {
        resources.configuration ?: return false
        // Only the night bits of uiMode are compared. Undefined, no and any other value all count
        // as day.
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    }
}
