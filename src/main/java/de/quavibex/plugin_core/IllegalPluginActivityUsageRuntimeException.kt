package de.quavibex.plugin_core

import java.util.Locale

/**
 * This exception is used, if the activity is used without its corresponding plugin.
 */
class IllegalPluginActivityUsageRuntimeException(activityClass: Class<*>) : RuntimeException(
    String.format(
        Locale.US,
        "Illegal usage: the activity %s cannot be used outside of its corresponding plugin!",
        activityClass.simpleName
    )
)
