package de.zalvenex.library.api.pinChanger

import android.app.Activity
import de.zalvenex.library.api.CanReceiver
import de.zalvenex.library.api.Stoppable
import de.zalvenex.library.api.authentication.Pin

/**
 * Interface to manually perform a 5 to 6 digit PIN change.
 */
interface PinChanger : CanReceiver, Stoppable {

    /**
     * Changes a five-digit PIN, given as TPin, into a six-digit Pin. The result is reported only
     * through pinChangerCallback.
     */
    fun changeFiveDigitPin(
        oldFiveDigitPin: TPin,
        newSixDigitPin: Pin,
        activity: Activity,
        pinChangerCallback: PinChangerCallback,
    )

    /**
     * QA Testing only: Allows to set the 6th digit of the old five digit pin manually
     */
    fun _useForTestingOnlySetSixthDigitOfOldPin(sixthDigitOfOldPin: Int)
}
