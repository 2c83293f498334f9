package logging

import log.Logger

/**
 * Records one-off user events (no analytics service is linked), e.g. which screen an edit came
 * from.
 */
object EventLogger {
    fun logEvent(name: String) {
        // This goes to the debug log only, through Logger.
        Logger.d("event : %s", name)
    }
}
