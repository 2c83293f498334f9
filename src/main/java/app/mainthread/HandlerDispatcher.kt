package app.mainthread

import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * A main dispatcher that runs coroutines through an android.os.Handler.
 */
abstract class HandlerDispatcher : MainCoroutineDispatcher() {
    /**
     * Narrows the type so the immediate dispatcher is also handler-based.
     */
    abstract override val immediate: HandlerDispatcher
}
