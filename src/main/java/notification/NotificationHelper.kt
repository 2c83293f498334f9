/*
 * Builds and posts notifications for push messages. Both show methods end in post, which creates
 * the message's channel (or the default one), wraps the intent in a PendingIntent and posts the
 * notification. post adds a big-picture style when a bitmap was fetched. The image path blocks on
 * Glide in a new thread, so in that case post runs off the main thread. The companion also tells
 * whether the app's process is in the foreground, and clears all of the app's notifications.
 */
package notification

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.data.NotificationData
import kotlin.concurrent.thread

/**
 * Posts the push notifications on the message's channel. Tapping one opens the given intent.
 */
class NotificationHelper(private val context: Context) {

    fun showNotification(
        title: String?,
        body: String?,
        timeStamp: String,
        intent: Intent,
        priority: Int,
        data: NotificationData
    ) {
        // There is no picture, so this posts a plain text notification.
        post(title, body, timeStamp, intent, priority, data, null)
    }

    /**
     * Fetches the picture off the main thread, then posts a big-picture notification. When the
     * picture can't be fetched, the text notification is posted instead.
     */
    fun showImageNotification(
        title: String?,
        body: String?,
        timeStamp: String,
        intent: Intent,
        priority: Int,
        data: NotificationData,
        photoUrl: String?
    ) {
        thread {
            val picture: Bitmap? = try {
                // submit().get() blocks until the bitmap has loaded, which is why this runs in its
                // own thread. Any load error falls back to the text notification.
                Glide.with(context).asBitmap().load(photoUrl).submit().get()
            } catch (e: Exception) {
                null
            }
            post(title, body, timeStamp, intent, priority, data, picture)
        }
    }

    private fun post(
        title: String?,
        body: String?,
        timeStamp: String,
        intent: Intent,
        priority: Int,
        data: NotificationData,
        picture: Bitmap?
    ) {
        // The same id serves as the PendingIntent's request code and as the notification id, so
        // each notification is tied to its own intent.
        val id = System.currentTimeMillis().toInt()
        val channelId = data.channelId ?: DEFAULT_CHANNEL_ID
        // Channels exist from API 26 on. Creating a channel that already exists with the same
        // values does nothing, so this runs on every post. The channel id is also used as its
        // visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(priority)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // timeStamp is the message's time in milliseconds; "0" means the message carried none.
        timeStamp.toLongOrNull()?.takeIf { it > 0 }?.let { builder.setWhen(it) }
        if (picture != null) {
            builder.setLargeIcon(picture)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(body))
        }
        manager(context).notify(id, builder.build())
    }

    companion object {
        private const val DEFAULT_CHANNEL_ID = "GENERAL_NOTIFICATION"

        private fun manager(context: Context) =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        /** True while the app's process is the one in front of the user. */
        @JvmStatic
        fun isAppInForeground(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses can return null, hence orEmpty.
            return activityManager.runningAppProcesses.orEmpty().any {
                it.processName == context.packageName &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }

        @JvmStatic
        fun clearNotifications(context: Context) {
            manager(context).cancelAll()
        }
    }
}
