package touch

import adapter.MultiItemAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Hands the ItemTouchHelper events on to the adapter. Rows move only while the adapter is
 * enabled, and a drag starts from the row's own handle (DragStartListener), not from any long
 * press.
 */
class SwipeDragCallback(private val adapter: MultiItemAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Zero flags mean no drag and no swipe while the adapter is disabled.
        if (!adapter.isEnabled) {
            return 0
        }
        // Vertical drags reorder. START and END follow layout direction, so swipes work the same
        // in right-to-left layouts.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return adapter.onMove(recyclerView, viewHolder, target)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onSwiped(viewHolder, direction)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // super runs first, so the base callback's default view handling happens before the
        // adapter reacts.
        super.onSelectedChanged(viewHolder, actionState)
        adapter.onSelectedChanged(viewHolder, actionState)
    }
}
