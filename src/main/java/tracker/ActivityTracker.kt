package tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import common.utils.AppInfoUtils
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Knows the activity in front. Tracking starts when the intro screen hands itself to
 * AppSettings.track; from then on every resumed activity becomes the current one.
 */
object ActivityTracker {
    /**
     * Weak, so a finished activity can be collected even if no destroy callback clears it.
     */
    private var current: WeakReference<Activity>? = null

    fun getCurrentActivity(): Activity? = current?.get()

    /**
     * App-wide settings read by the screens: the tracked application and the chosen language.
     */
    object AppSettings {
        private var application: Application? = null

        private val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Each resume replaces the current activity; pausing keeps it.
                current = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Clears only when the destroyed activity is the current one. Another activity
                // ending leaves it in place.
                if (current?.get() === activity) {
                    current = null
                }
            }
        }

        @JvmStatic
        fun track(activity: Activity) {
            current = WeakReference(activity)
            // Registers once per process. A later track only updates the current activity.
            if (application == null) {
                application = activity.application
                activity.application.registerActivityLifecycleCallbacks(callbacks)
            }
        }

        /** The display name of the chosen language (pref "LANGUAGE"), or of the device's. */
        @JvmStatic
        fun getLanguageName(): String {
            val code = AppInfoUtils.getString(application, "LANGUAGE", "")
            val locale = if (code.isEmpty()) Locale.getDefault() else Locale.forLanguageTag(code)
            // Named in its own language: "de" gives "Deutsch".
            return locale.getDisplayLanguage(locale)
        }
    }
}
