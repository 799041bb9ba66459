/*
 * A bound service that moves itself to the foreground with a minimum-importance notification as
 * soon as it is created. On Android 11 and later it declares the camera foreground type. Clients
 * bind to it and reach the instance through CameraBinder. If the move to the foreground fails, the
 * error is only logged and the service keeps running. The notification uses the app icon, or a
 * bundled drawable when the app has none.
 */
package de.quavibex.video_ident.plugin.services

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import de.quavibex.video_ident.R

class WebIdCameraService : Service() {
    /**
     * One binder is created per service instance, and every bind returns that same binder.
     */
    private val binder: IBinder = CameraBinder()
    private val tag: String = "CameraService"

    /**
     * Binder that gives bound clients access to this service.
     */
    inner class CameraBinder : Binder() {
        /**
         * Returns the outer service so bound clients can call it directly. This works only for
         * clients in the same process.
         */
        fun getService(): WebIdCameraService = this@WebIdCameraService
    }


    /**
     * Try to start the service in foreground state with a permanent notification.
     */
    private fun startForeground() {
        try {
            val name = getString(R.string.video_call_notification_channel_title)
            val descriptionText =
                getString(R.string.video_call_notification_channel_message)

            // The channel uses IMPORTANCE_MIN and the notification uses PRIORITY_MIN. Channels
            // rely on the importance, while devices without channels rely on the priority.
            val importance = NotificationManager.IMPORTANCE_MIN
            // Creating a channel with an existing id does not create a duplicate. It only updates
            // the name and description.
            val mChannel = NotificationChannel(
                notificationChannelId,
                name,
                importance
            )

            mChannel.description = descriptionText

            val mNotificationManager =
                this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            mNotificationManager.createNotificationChannel(mChannel)

            val notification = NotificationCompat.Builder(this, notificationChannelId)
                .setContentTitle(getString(R.string.video_call_notification_title))
                .setContentText(getString(R.string.video_call_notification_start_call_message))
                .setSmallIcon(notificationIcon(this))
                .setPriority(NotificationCompat.PRIORITY_MIN).build()

            ServiceCompat.startForeground(
                /* service = */ this,
                /* id = */ notificationId,
                /* notification = */ notification,
                /* foregroundServiceType = */ if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                } else {
                    0
                },
            )
        } catch (e: Exception) {
            // ForegroundServiceStartNotAllowedException exists only from Android 12, so the
            // version check must come before the type check. In every case the generic error line
            // below is logged as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                e is ForegroundServiceStartNotAllowedException
            ) {
                // App not in a valid state to start foreground service
                // (e.g. started from bg)
                Log.d(tag, "Foreground service is not running in foreground")
            }
            Log.d(tag, "error: ${e.localizedMessage}")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The move to the foreground happens in onCreate, so it runs once per service instance,
        // whether the service was started or bound.
        startForeground()
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // START_STICKY makes the system recreate the service after it is killed. On recreation,
        // onCreate runs startForeground again.
        return START_STICKY
    }

    companion object {
        /**
         * Use the application icon as notification icon
         */
        fun notificationIcon(context: Context): Int {
            val applicationInfo: ApplicationInfo =
                context.packageManager.getApplicationInfo(context.packageName, 0)
            val icon = applicationInfo.icon

            // An icon value of 0 means the application declares no icon, so the bundled video call
            // drawable is used instead.
            if (icon == 0) {
                return R.drawable.webid_vi_ic_video_call
            }
            return icon
        }

        /**
         * The id for the channel
         */
        const val notificationChannelId = "webid_video_chanel"

        /**
         * The id for a notification inside the notification channel
         */
        const val notificationId = 472274
    }
}
