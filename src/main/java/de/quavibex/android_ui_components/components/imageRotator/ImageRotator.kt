/*
 * Spins an ImageView one step at a time on the main looper: start builds a runnable that reposts
 * itself, and stop removes it and clears both fields so that start works again.
 */
package de.quavibex.android_ui_components.components.imageRotator

import android.os.Handler
import android.os.Looper
import android.widget.ImageView

/**
 * Rotates [image] by [rotationDelta] degrees every [delay] milliseconds on the main thread
 * until [stop] is called.
 */
class ImageRotator(private val image: ImageView, private val rotationDelta: Float, private val delay: Int) {

    private var handler: Handler? = null
    private var runnable: Runnable? = null

    fun start() {
        // A second start while it is running is ignored, so only one loop posts at a time.
        if (handler != null) return

        handler = Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            override fun run() {
                image.rotation += rotationDelta
                handler!!.postDelayed(this, delay.toLong())
            }
        }

        // The first step runs at once on the calling thread, and later steps follow every delay
        // ms.
        runnable!!.run()
    }

    fun stop() {
        if (handler != null) {
            handler?.removeCallbacks(runnable!!)
            handler = null
            runnable = null
        }
    }
}
