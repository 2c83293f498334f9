package common.utils

import android.graphics.Color
import kotlin.random.Random

/**
 * Colours for new groups.
 */
object ColorUtils {
    /** An opaque colour of random hue, bright enough to show on both themes. */
    fun randomColor(): Int = Color.HSVToColor(floatArrayOf(Random.nextInt(360).toFloat(), 0.6f, 0.85f))
}
