package de.quavibex.plugin_core

import java.util.Locale

/**
 * This exception is thrown, if the fragment is used by another activity than the one it is bound to.
 */
class IllegalPluginFragmentUsageRuntimeException(boundActivityClass: Class<*>) : RuntimeException(
    String.format(
        Locale.US,
        "Illegal usage: this fragment can only be used by %s!",
        boundActivityClass.simpleName
    )
)
