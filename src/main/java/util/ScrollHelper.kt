package util

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls a list: a near target smoothly, a far one by jumping close first.
 */
object ScrollHelper {
    fun scrollTo(recyclerView: RecyclerView, position: Int) {
        // With no child laid out there is nothing to measure from, so nothing scrolls.
        val first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0) ?: return)
        if (Math.abs(first - position) > 10) {
            // For example, going from 0 to 50 jumps to 40, then smooth-scrolls the last 10 rows.
            recyclerView.scrollToPosition(if (first > position) position + 10 else position - 10)
        }
        recyclerView.smoothScrollToPosition(position)
    }
}
