package com.meldatro.apps.assetmanagementnote.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The scroll-to-top arrow: the screens show it once their content has scrolled away from the
 * top, and a click takes the content back (ViewUtils attaches that).
 */
class ScrollArrowView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun setVisibleArrow(visibility: Int) {
        // This sets the visibility only when it changes, so repeated calls with the same value do
        // nothing.
        if (this.visibility != visibility) {
            this.visibility = visibility
        }
    }
}
