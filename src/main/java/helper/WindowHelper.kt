package helper

import android.app.Activity
import androidx.core.content.ContextCompat
import com.meldatro.apps.assetmanagementnote.R

/**
 * Window setup shared by the screens.
 */
object WindowHelper {
    /** Colours the status bar with the app's background so the screens start under it. */
    fun initWindow(activity: Activity) {
        // Resolved through the activity, so a night-mode colour resource follows the activity's
        // current theme.
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.main_background)
    }
}
