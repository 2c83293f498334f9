package com.meldatro.apps.assetmanagementnote

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.meldatro.apps.assetmanagementnote.ui.intro.IntroActivity
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment
import com.meldatro.apps.assetmanagementnote.ui.splash.SplashActivity
import tracker.ActivityTracker
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test helpers: start the app the way Android does, wait for its background work, draw it. */
object AppTestSupport {

    /** Runs the main looper until the condition holds (the app loads data on IO threads). */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idles first, so work already posted can satisfy the condition without any wait.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Checked after the condition, so a success at the last moment still passes.
            if (System.currentTimeMillis() > end) fail("condition not met in time")
            // The sleep gives IO threads time to post their results back.
            Thread.sleep(10)
        }
    }

    /** Lets posted work and the IO coroutines it starts settle. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A final idle runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's database is a process-wide singleton: each test starts with a new one. */
    fun resetDatabase() {
        // Sends the app's log to the console.
        org.robolectric.shadows.ShadowLog.stream = System.out
        val field = DatabaseManager::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as DatabaseManager?)?.close()
        field.set(null, null)
    }

    /**
     * Starts afresh as a new process would: the intro registers the activity tracker and view models
     * get this test's Application, and AppCompat forgets earlier activities (Robolectric keeps finished
     * ones alive, and a theme change would recreate them) and their night mode.
     */
    fun newProcess() {
        // Cleared so the intro registers lifecycle callbacks on this test's Application, and view
        // models aren't tied to an earlier one.
        for (holder in listOf(ActivityTracker.AppSettings::class.java.getDeclaredField("application"),
                ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance"))) {
            holder.isAccessible = true
            holder.set(null, null)
        }
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
        delegates.isAccessible = true
        (delegates.get(null) as MutableCollection<*>).clear()
        // Undoes a dark or light mode an earlier test chose.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** Launcher → intro → main screen, as Android runs it; returns the main activity once its lists loaded. */
    fun startApp(launch: Intent? = null): MainActivity {
        newProcess()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val introStart = shadowOf(splash).nextStartedActivityForResult
        // Stops at once when the splash opens anything but the intro.
        check(introStart.intent.component?.className == IntroActivity::class.java.name)
        val intro = Robolectric.buildActivity(IntroActivity::class.java, introStart.intent).setup().get()
        // Lets the intro finish its posted work, so its result is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The splash starts the main screen only in response to the intro's result.
        shadowOf(splash).receiveResult(introStart.intent, shadowOf(intro).resultCode, shadowOf(intro).resultIntent)
        val mainIntent = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        waitUntil { mainFragment(main).binding?.groupRecyclerView?.adapter?.itemCount ?: 0 > 0 }
        settle()
        return main
    }

    /**
     * Opens a screen and leaves it before its background load is back, then lets that load end;
     * returns what crashed meanwhile.
     */
    fun crashesLeavingAtOnce(main: MainActivity, open: () -> Unit, leave: () -> Unit): List<Throwable> {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Background crashes reach the default handler. Collecting them there lets the test return
        // them instead of the run dying.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val host = main.getCurrentFragment()!!.parentFragmentManager
            open()
            // Runs the transaction now, so leave() happens before the background load returns.
            host.executePendingTransactions()
            leave()
            host.executePendingTransactions()
            check(main.getCurrentFragment() is MainFragment)
            settle()
        } finally {
            // Restores the handler even if a check fails.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        return crashes
    }

    fun mainFragment(activity: MainActivity): MainFragment = activity.getCurrentFragment() as MainFragment

    /** Draws the activity's window into target/<name>.png. */
    fun screenshot(activity: android.app.Activity, name: String): File {
        val decor = activity.window.decorView
        // A fixed 360×640 px size keeps screenshots comparable across runs.
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 360, 640)
        val bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
