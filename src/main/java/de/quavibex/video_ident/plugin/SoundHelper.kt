package de.quavibex.video_ident.plugin

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Helper to work with sound functions on the users device
 */
object SoundHelper {
    private var ringtone: Ringtone? = null
    private var soundUri: Uri? = null

    /**
     * plays the default sound of the given type on the device forever or for a certain time
     *
     * @param context                of the application
     * @param stopAfterMilliseconds  time in which the sound will be stopped no matter whether it was stopped manually or not
     *
     * @see stopSound
     */
    fun playSound(context: Context?, soundType: SoundType, stopAfterMilliseconds: Int) {
        // Retrieve default Alarm/ringtone/notification sound as an Uri
        try {
            val defaultSoundUri = RingtoneManager.getDefaultUri(soundType.soundType)

            // Prepare ringtone to be played, if required
            if (null == ringtone || null == soundUri || soundUri != defaultSoundUri) {
                // Retrieve Ringtone for currently selected Alarm/ringtone/notification
                ringtone?.let {
                    // Stop ringtone if it's playing
                    if (it.isPlaying) {
                        it.stop()
                    }
                }

                // Retrieve Ringtone for new selected Uri
                ringtone = RingtoneManager.getRingtone(context, defaultSoundUri)
                soundUri = defaultSoundUri
            }

            // A sound that is still playing is stopped first, so each call starts it again from
            // the beginning.
            ringtone?.run {
                // Stop ringtone if it's playing
                if (isPlaying) {
                    stop()
                }
                play()
                // The timed stop is only scheduled when playback started and the duration is
                // positive; zero or less plays until stopSound is called.
                if (isPlaying && stopAfterMilliseconds > 0) {
                    // The timed stop acts on whatever ringtone is cached when it fires, which can
                    // be one started by a later call.
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            stopSound()
                        } catch (_: Exception) {
                            // Nothing to do here; we simply try to stop the sound
                        }
                    }, stopAfterMilliseconds.toLong())
                }
            }
        } catch (_: Exception) {
            // Any failure drops the cached ringtone, so the next call looks it up again.
            ringtone = null
        }
    }

    /**
     * stops the currently being played sound
     *
     * @see playSound
     */
    fun stopSound() {
        ringtone?.let {
            try {
                if (it.isPlaying) {
                    it.stop()
                }
            } catch (_: IllegalStateException) {
                // Do nothing here
            }
        }
    }

    /**
     * Constants which defines the sound types which can be used to play with the device
     */
    enum class SoundType(val soundType: Int) {
        /**
         * notification sound type
         */
        NOTIFICATION(RingtoneManager.TYPE_NOTIFICATION),

        /**
         * alarm sound type
         */
        ALARM(RingtoneManager.TYPE_ALARM),

        /**
         * ringtone sound type
         */
        RINGTONE(RingtoneManager.TYPE_RINGTONE)
    }
}
