package de.quavibex.video_ident.plugin

import android.os.Handler
import android.os.Looper
import android.widget.EditText

/**
 * Used to animate a text to be shown in an EditText, character by character.
 *
 * @param text        the text which is suppose to be shown
 * @param editText    to animate the text for
 * @param delay       the delay between the character updates
 * @param completion  which will be called when the animation ends
 */
class EditTextInputAnimator(text: String, editText: EditText, delay: Long, completion: IAnimatonCompletion?) {
    private val mHandler: Handler
    private var index = 0
    private lateinit var characterAdder: Runnable

    /**
     * Interface definition for a callback to be invoked when the animation was completed
     */
    interface IAnimatonCompletion {
        fun onAnimationCompleted()
    }

    init {
        editText.setText("")
        mHandler = Handler(Looper.getMainLooper())
        characterAdder = Runnable {
            // Shows the first index characters, so the first step shows an empty text and the last
            // step shows the full text.
            editText.setText(text.subSequence(0, index))
            editText.setSelection(index++)
            // The runnable is posted text.length + 1 times in all; the completion runs after the
            // step that showed the full text.
            if (index <= text.length) {
                mHandler.postDelayed(characterAdder, delay)
            } else {
                completion?.onAnimationCompleted()
            }
        }
        // Removes any pending post of this runnable before the first delayed post.
        mHandler.removeCallbacks(characterAdder)
        mHandler.postDelayed(characterAdder, delay)
    }
}
