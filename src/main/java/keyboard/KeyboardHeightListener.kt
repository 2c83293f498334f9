package keyboard

/**
 * Told when the soft keyboard's height changes; height 0 means it closed.
 */
interface KeyboardHeightListener {
    /**
     * As KeyboardHelper reports it, bottomInset is the visible frame's bottom edge.
     */
    fun onKeyboardHeightChanged(height: Int, bottomInset: Int)
}
