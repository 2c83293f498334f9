package observer

import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.assetmanagementnote.custom.recyclerview.KRecyclerView

/**
 * Shows or hides the list's empty state whenever its adapter's rows change.
 */
class KRecyclerViewDataObserver(private val recyclerView: KRecyclerView) : RecyclerView.AdapterDataObserver() {
    /**
     * onChanged covers notifyDataSetChanged. Moves and range changes keep the row count, so they
     * need no override.
     */
    override fun onChanged() {
        recyclerView.updateEmptyView()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        recyclerView.updateEmptyView()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        recyclerView.updateEmptyView()
    }
}
