/*
 * Reports the soft keyboard's height on each global layout by comparing the root view's height
 * with the bottom of the window's visible frame. start attaches the listener, and release detaches
 * it and drops the listener. A height is passed on only when it differs from the last one
 * reported.
 */
package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Measures the soft keyboard from the visible part of the activity's window and reports each
 * change of its height.
 */
class KeyboardHelper(private val activity: Activity?) {
    private var listener: KeyboardHeightListener? = null
    /**
     * -1 matches no measured height, so the first layout always reports.
     */
    private var lastHeight = -1

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = activity?.window?.decorView ?: return@OnGlobalLayoutListener
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // For example, a 2000 px root whose visible frame ends at 1200 gives 800.
        val height = root.rootView.height - visible.bottom
        if (height != lastHeight) {
            lastHeight = height
            listener?.onKeyboardHeightChanged(height, visible.bottom)
        }
    }

    fun start() {
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun setListener(listener: KeyboardHeightListener?) {
        this.listener = listener
    }

    fun release() {
        listener = null
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }
}
