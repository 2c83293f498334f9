package app.model

import com.meldatro.apps.assetmanagementnote.R

/**
 * What a list shows when it is empty: an icon, a message with its colour, an optional second line,
 * and the padding around them in dp ([left, top, right, bottom]).
 */
class AssetInfo(var primaryText: String?, var iconResId: Int = R.drawable.ic_main_empty) {
    var primaryTextColor: Int = R.color.primary_text_color
    var secondaryText: String? = null
    var secondaryTextColor: Int = R.color.gray_400
    /**
     * The default puts the content 48 dp below the top and 16 dp from the other edges.
     */
    var paddings: List<Int>? = listOf(16, 48, 16, 16)
}
