package log

import timber.log.Timber

/**
 * The app's debug log, written through Timber (a debug tree is planted on first use).
 */
object Logger {
    /**
     * Plants a tree only when none exists, so a tree planted elsewhere isn't doubled.
     */
    init {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }

    @JvmStatic
    fun d(message: String?, vararg args: Any?) {
        Timber.d(message, *args)
    }

    @JvmStatic
    fun e(t: Throwable, message: String) {
        Timber.e(t, message)
    }
}
