/*
 * Runs an action on the main thread after a delay, using a new Handler bound to the main looper.
 */
package de.quavibex.ident_scan.plugin

import android.os.Handler
import android.os.Looper

object PluginHelper {
    @JvmStatic
    fun runDelayed(action: ISimpleAction, delayMillis: Long) {
        val runnable = Runnable { action.action() }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(runnable, delayMillis)
    }
}
