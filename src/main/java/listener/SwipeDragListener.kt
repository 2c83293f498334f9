package listener

import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe and drag events of a list row, handed on from the ItemTouchHelper callback.
 */
interface SwipeDragListener {
    fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int)

    /**
     * Returns whether the row moved to target's position, as ItemTouchHelper expects.
     */
    fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean

    fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int)
}
