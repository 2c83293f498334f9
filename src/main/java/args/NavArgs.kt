package args

/**
 * Keys of the navigation arguments and fragment results.
 */
object NavArgs {
    /**
     * The sending and receiving screens must use the same key; the viewer reads the note put here
     * by the search list.
     */
    fun noteKey(): String = "note"

    fun newNoteKey(): String = "new_note"

    fun resultCodeKey(): String = "result_code"
}
