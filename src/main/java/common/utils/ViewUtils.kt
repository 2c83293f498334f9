package common.utils

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.assetmanagementnote.view.ScrollArrowView
import util.ScrollHelper

/**
 * View helpers used by the bindings and the screens.
 */
object ViewUtils {
    /** The arrow takes the list back to its first row. */
    @JvmStatic
    fun attachScrollArrowToRecycler(arrow: ScrollArrowView, recyclerView: RecyclerView) {
        // Scrolls to position 0, the first row.
        arrow.setOnClickListener { ScrollHelper.scrollTo(recyclerView, 0) }
    }

    /** The arrow takes the scroll view back to its top. */
    @JvmStatic
    fun attachScrollArrowToScrollView(arrow: ScrollArrowView, scrollView: NestedScrollView) {
        // Scrolls smoothly to x 0, y 0.
        arrow.setOnClickListener { scrollView.smoothScrollTo(0, 0) }
    }

    @JvmStatic
    fun bindText(view: TextView, text: String?) {
        // A null text clears the view.
        view.text = text
    }

    @JvmStatic
    fun tintView(view: AppCompatImageView, color: Int) {
        // One tint for every state, which replaces any state-based tint.
        view.imageTintList = ColorStateList.valueOf(color)
    }

    @JvmStatic
    fun setTextColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }
}
