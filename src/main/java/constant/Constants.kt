package constant

object Constants {
    /** The key under which a screen's result bundle carries its type. */
    private const val TYPE_KEY = "type"

    /**
     * Writers and readers of a result bundle both take the key from here, so they stay in step.
     */
    fun getTypeKey(): String = TYPE_KEY
}
