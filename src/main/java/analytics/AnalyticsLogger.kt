package analytics

import android.content.Context
import android.os.SystemClock
import log.Logger

/**
 * Records app events (no analytics service is linked): an event is logged with its level when it
 * starts, and with its duration when it ends.
 */
object AnalyticsLogger {
    private val startTimes = HashMap<String, Long>()

    fun logEvent(context: Context?, name: String, level: Int) {
        // Starting a name again before it ends replaces its start time.
        startTimes[name] = SystemClock.elapsedRealtime()
        Logger.d("event start : %s (level %d, %s)", name, level, context?.packageName)
    }

    fun endEvent(name: String) {
        // An end with no start is ignored, and each start is consumed by one end.
        val start = startTimes.remove(name) ?: return
        Logger.d("event end : %s (%d ms)", name, SystemClock.elapsedRealtime() - start)
    }
}
