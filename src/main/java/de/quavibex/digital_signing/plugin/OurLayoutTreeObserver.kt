/*
 * Watches layout passes of a root layout and reports whether the soft keyboard seems open. It
 * judges this by how much of the screen the visible window frame leaves uncovered at the bottom.
 * Listening starts in the constructor and lasts until destroy is called.
 */
package de.quavibex.digital_signing.plugin

import android.graphics.Rect
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

class OurLayoutTreeObserver(private val rootLayout: ConstraintLayout, private val keyboardStatus: IKeyboardStatus?) {
    private val rootLayoutTreeObserver = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        rootLayout.getWindowVisibleDisplayFrame(r)
        val screenHeight: Int = rootLayout.rootView.height
        val keypadHeight = screenHeight - r.bottom
        // A gap over 15% of the root view height counts as open. At 2000 px the threshold is 300,
        // so a visible frame ending at 1400 gives 600 and reports true.
        if (keypadHeight > screenHeight * 0.15) {
            // keyboard is opened
            keyboardStatus?.keyboardStatus(true)
        } else {
            keyboardStatus?.keyboardStatus(false)
        }
    }
    init {
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(rootLayoutTreeObserver)
    }

    fun destroy() {
        // Removing a listener from an observer that is no longer alive throws, hence the check.
        if (rootLayout.viewTreeObserver.isAlive)
            rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(rootLayoutTreeObserver)
    }

    interface IKeyboardStatus {
        fun keyboardStatus(shown: Boolean)
    }
}
