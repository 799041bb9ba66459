package de.quavibex.video_ident.plugin

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Helper to work with the soft keyboard of the users device
 */
object KeyboardHelper {

    /**
     * hides the soft keyboard that the given view's window shows
     *
     * @param activity  that shows the view
     * @param view      whose window holds the keyboard focus
     */
    fun closeKeyboard(activity: Activity, view: View) {
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hide the keyboard even if it was shown explicitly. The window token ties the
        // request to the view's window.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
