/*
 * Sends RemoteMessage data straight into the app's FireBaseMessagingService and checks the result.
 * While the shadow ActivityManager reports the app's process as cached, a message is posted as a
 * notification. While the process is reported as foreground, a message is shown as a toast.
 * Nothing appears when the notification preference is 0 or when the data is of the kinds sent in
 * the second test. Each test sets the process state with appInFront before it sends messages, and
 * reads notifications through the posted getter.
 */
package com.meldatro.apps.assetmanagementnote

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.meldatro.apps.assetmanagementnote.AppTestSupport.settle
import com.meldatro.apps.assetmanagementnote.AppTestSupport.waitUntil
import com.meldatro.apps.assetmanagementnote.services.fcm.FireBaseMessagingService
import com.meldatro.apps.assetmanagementnote.ui.splash.SplashActivity
import common.utils.AppInfoUtils
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** Push messages: shown in the app while it is in front, posted as notifications while it is behind. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Robolectric.setupService creates the service, so its onCreate has run before the tests call
     * its callbacks directly.
     */
    private val service = Robolectric.setupService(FireBaseMessagingService::class.java)
    /**
     * The getter rereads the shadow NotificationManager on every access, so it reflects posts and
     * cancellations made since the last read.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    @After
    fun tearDown() = AppTestSupport.resetDatabase()

    /**
     * Builds a message whose data map holds the given pairs. With no pairs the map is empty, a
     * case the second test sends on purpose.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender").apply { data.forEach { addData(it.first, it.second) } }.build()

    /** Android reports the app's process as in front (FOREGROUND) or behind (CACHED). */
    private fun appInFront(front: Boolean) {
        // Only this one process is reported, and it carries the app's package name, so its
        // importance alone decides whether the app counts as in front.
        val process = ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            importance = if (front) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    @Test
    fun messagesAreNotifiedBehindAndShownInFront() {
        appInFront(false)
        // With the app behind, a message holding a title and a message yields exactly one
        // notification. Its tap intent opens SplashActivity.
        service.onMessageReceived(message("title" to "Dividend", "message" to "Paid today"))
        val text = posted.single()
        assertEquals("Dividend", text.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Paid today", text.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(text.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)

        // A 40×20 red PNG in the app's files directory is passed as photoUrl. The picture's width
        // of 40 then shows the image was read from that file.
        val photo = File(app.filesDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The clock moves one second on before the second message, after which both notifications
        // are expected side by side.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        service.onMessageReceived(message("message" to "Chart", "photoUrl" to Uri.fromFile(photo).toString()))
        // The test waits here rather than reading at once, since the picture notification may be
        // posted after the call returns.
        waitUntil { posted.size == 2 }
        val image = posted.first { it.extras.getString(Notification.EXTRA_TEXT) == "Chart" }
        // The message has no title field, so the notification's title falls back to the app name.
        assertEquals(app.getString(R.string.app_name), image.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(40, (image.extras.getParcelable(Notification.EXTRA_PICTURE) as Bitmap?)!!.width)

        // Starting the app from the notification's tap intent leaves no notification posted.
        AppTestSupport.startApp(tap)
        assertTrue(posted.isEmpty())
        // In front, a message becomes a toast of the title, a colon and the text, and posts
        // nothing.
        appInFront(true)
        service.onMessageReceived(message("title" to "Notice", "message" to "New version"))
        settle()
        assertEquals("Notice: New version", ShadowToast.getTextOfLatestToast())
        assertTrue(posted.isEmpty())
    }

    @Test
    fun offSwitchInvalidMessagesAndNewTokens() {
        appInFront(false)
        // With the preference at 0 the message is dropped. After the preference is set back to 1,
        // an empty message and one holding only a message and a priority also post nothing.
        AppInfoUtils.putPrefInt(app, "NOTIFICATION_IS_ENABLE", 0)
        service.onMessageReceived(message("title" to "Off", "message" to "Not shown"))
        AppInfoUtils.putPrefInt(app, "NOTIFICATION_IS_ENABLE", 1)
        service.onMessageReceived(message())
        service.onMessageReceived(message("message" to "Broken", "priority" to "high"))
        settle()
        assertTrue(posted.isEmpty())

        // A new token is stored under PUSH_TOKEN, and the instance ends up subscribed to exactly
        // the two topics below.
        service.onNewToken("token-1")
        assertEquals("token-1", AppInfoUtils.getString(app, "PUSH_TOKEN", ""))
        assertEquals(setOf("notice", "notice_android"), FirebaseMessaging.getInstance().subscribedTopics)
    }
}
