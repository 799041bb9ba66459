package de.quavibex.android_ui_components.components.inputAnimator

import android.os.Handler
import android.os.Looper

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * An utility class to pass the contents of a String to [setInput] char by char
 * with [delay] milliseconds between chars.
 * Ends with an optional completion block, run from the main looper.
 */
class InputAnimator (text: String, delay: Long, setInput: (TextFieldValue) -> Unit, completion: (() -> Unit)?) {
    private var index = 0  // current char index in the String
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * A Runnable that appends the next char on every run.
     * If it reaches the end of [text], invokes the optional completion block
     * and stops invoking itself.
     */
    private lateinit var characterAdder: Runnable

    init {
        setInput(TextFieldValue("")) // resets the field

        characterAdder = Runnable {
            // The prefix length lags the counter, so the first run shows an empty string. For
            // "ab", three runs show "", "a" and "ab".
            setInput(TextFieldValue(text = text.subSequence(0, index).toString(), selection = TextRange(index + 1)))
            index++
            if (index <= text.length) {
                // The loop continues while index <= length, so the full text gets its own run
                // before completion.
                mHandler.postDelayed(characterAdder, delay)
            } else {
                // finished appending the whole String
                completion?.let { it() }
            }
        }

        // if exists, removes the callback to text adder and runs it after the delay
        mHandler.removeCallbacks(characterAdder)
        // Nothing is shown until the first delay has passed, because this posts rather than runs.
        mHandler.postDelayed(characterAdder, delay)
    }
}
