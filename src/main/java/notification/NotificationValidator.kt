package notification

import com.google.firebase.messaging.RemoteMessage

/**
 * Null and empty checks used by the screens, the toolbar and the push service.
 */
object NotificationValidator {
    /** null, an empty CharSequence and an empty collection count as empty; any other value doesn't. */
    @JvmStatic
    fun isEmpty(value: Any?): Boolean = when (value) {
        // Maps and arrays fall to else, so even an empty Map or array counts as not empty.
        null -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        else -> false
    }

    /** Both null, or the same elements in the same order. */
    @JvmStatic
    fun isEqual(first: List<*>?, second: List<*>?): Boolean = first == second

    /** A push message with no data carries nothing to show. */
    @JvmStatic
    fun isInvalid(remoteMessage: RemoteMessage): Boolean = remoteMessage.data.isEmpty()

    /** A blank text, or the text "null" that a missing JSON value can turn into. */
    @JvmStatic
    fun isInvalid(text: String?): Boolean = text.isNullOrBlank() || text == "null"
}
