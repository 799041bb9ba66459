/*
 * Plays sound resources one after another from a FIFO queue. It skips a resource equal to the one
 * at the queue's tail or the one last played. playSoundResource enqueues under a lock and starts
 * playback only when nothing is playing. Each MediaPlayer's completion listener pulls the next
 * entry, so queued sounds chain until the queue is empty. cleanUp empties the queue and releases
 * the current player.
 */
package de.quavibex.ident_scan.plugin

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WebIdAudioPlayer(private val context: Context) {

    private var isAllReadyPlaying = false
    private var mediaPlayer: MediaPlayer? = null

    private var queue = ArrayList<QueueEntry>()
    private val myLock = ReentrantLock()

    /**
     * Holds resource -1 before anything has played, so the first request does not match it.
     */
    private var lastPlayedResource: QueueEntry = QueueEntry(-1, 0)

    fun playSoundResource(resource: Int, delay: Long) {
        // A repeat of the sound that played last is dropped before it reaches the queue.
        if (lastPlayedResource.resource == resource) {
            return
        }
        // lock access
        myLock.withLock {
            if (queue.size == 0) {
                queue.add(QueueEntry(resource, delay))
                Log.d(TAG, "queue audio: ${getName(resource)}")
            } else if (queue[queue.size - 1].resource != resource) {
                synchronized(this) {
                    queue.add(QueueEntry(resource, delay))
                }
                Log.d(TAG, "queue audio: ${getName(resource)}")
            }
        }

        // When a sound is already playing, the new entry waits; the completion listener will
        // dequeue it.
        if (!isAllReadyPlaying) {
            playCurrentSound()
        }
    }

    private fun getCurrentSoundResource(): QueueEntry? {
        // lock access
        myLock.withLock {
            if (queue.size == 0) {
                return null
            }
            val currentEntry = queue[0]
            queue.removeAt(0)

            Log.d(TAG, "get queued audio: ${getName(currentEntry.resource)}")
            return currentEntry
        }
    }

    private fun playCurrentSound() {
        val audioName = getCurrentSoundResource() ?: return

        // An entry that equals the last played sound is discarded, and the method recurses to try
        // the next one.
        if (lastPlayedResource.resource == audioName.resource) {
            Log.d(TAG, "ignore audio: ${getName(audioName.resource)}")
            playCurrentSound()
            return
        }
        Log.d(TAG, "play audio: ${getName(audioName.resource)}")
        playSound(audioName.resource, audioName.delay)
        lastPlayedResource = audioName
    }

    private fun playSound(resource: Int, delay: Long) {
        // The previous player is stopped and released before a new one is created, so only one
        // MediaPlayer exists at a time.
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
        }
        mediaPlayer = MediaPlayer.create(context, resource)
        mediaPlayer!!.setOnCompletionListener {
            audioPlayerDidFinishPlaying()
        }
        isAllReadyPlaying = true
        if (delay > 0) {
            // The delayed start is posted to the calling thread's Looper. It checks mediaPlayer
            // again because cleanUp may have cleared it during the wait.
            Handler(Looper.myLooper()!!)
                .postDelayed({
                    if (mediaPlayer != null) {
                        mediaPlayer!!.start()
                    }
                }, delay)
        } else {
            mediaPlayer!!.start()
        }
    }

    /**
     * Clearing the playing flag and dequeuing again here is what drives the queue forward.
     */
    private fun audioPlayerDidFinishPlaying() {
        isAllReadyPlaying = false
        playCurrentSound()
    }

    fun cleanUp() {
        // lock access
        myLock.withLock {
            queue.clear()
        }

        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
        }
        mediaPlayer = null
    }

    private fun getName(resId: Int): String {
        return context.resources.getResourceEntryName(resId)
    }

    companion object {
        const val TAG = "audio"
    }

    private inner class QueueEntry(val resource: Int, val delay: Long)
}
