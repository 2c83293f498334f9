package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves space after each row (below it in a vertical list, to its right in a horizontal one).
 */
class NoteDecorationHolder(private val orientation: Int, private val space: Int) : RecyclerView.ItemDecoration() {

    /**
     * RecyclerView hands over a zeroed rect, so only one side gets space. Every orientation other
     * than VERTICAL is treated as horizontal, and the last row gets the space too.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = space
        } else {
            outRect.right = space
        }
    }

    /** Pads the list itself; the rows scroll through the padding. */
    fun applyPadding(recyclerView: RecyclerView, left: Int, top: Int, right: Int, bottom: Int) {
        recyclerView.setPadding(left, top, right, bottom)
        // With clipToPadding false, rows draw into the padding while scrolling instead of being
        // cut at it.
        recyclerView.clipToPadding = false
    }
}
