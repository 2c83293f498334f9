/*
 * Stateless helpers that the screens call directly. The preference accessors share one private
 * SharedPreferences file, so a key written on one screen, such as THEME or LANGUAGE from the
 * settings screen, is read back on any other. The preference getters accept a nullable context and
 * return the given default when it is null. The date and number helpers create a new formatter on
 * each call.
 */
package common.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.google.android.gms.ads.AdSize
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * App-wide helpers: unit and number formatting, localized group names, preferences, keyboard,
 * clipboard, toasts and app info.
 */
object AppInfoUtils {
    private const val PREFERENCES = "asset_management_note"

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        // Without a context the dp value is returned truncated, as if the density were 1; at
        // density 2.625, 16 dp gives 42 and 20.5 dp gives 53.8, which is cut to 53.
        val metrics = (context ?: return dp.toInt()).resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

    @JvmStatic
    fun formatDate(time: Long?, pattern: String?): String {
        // A null time renders as "-", and a null pattern falls back to yyyy-MM-dd.
        if (time == null) {
            return "-"
        }
        return SimpleDateFormat(pattern ?: "yyyy-MM-dd", Locale.getDefault()).format(Date(time))
    }

    /** Turns a Date's text ("Sun Dec 13 09:30:00 KST 2026") into "2026-12-13"; other text stays. */
    @JvmStatic
    fun formatText(text: String): CharSequence {
        return try {
            // Parsing with Locale.US matches the English day and month names in Date's text,
            // whatever the device language is.
            val date = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text)
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date!!)
        } catch (e: Exception) {
            text
        }
    }

    /** A group name is a string resource key (e.g. "text_for_default_group") or the user's own name. */
    @JvmStatic
    fun getLocalizedName(context: Context?, key: String?): String {
        if (context == null || key.isNullOrEmpty()) {
            return key ?: ""
        }
        // getIdentifier gives 0 when no string resource has this name, so a user's own name comes
        // back unchanged; a null or empty key gives "" without any lookup.
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id == 0) key else context.getString(id)
    }

    /**
     * Groups thousands and keeps at most two decimals using the device locale's symbols; in an
     * English locale 1234.5 gives "1,234.5" and 1234.567 gives "1,234.57".
     */
    @JvmStatic
    fun formatPrice(value: Double): String = DecimalFormat("#,##0.##").format(value)

    /**
     * Locale.US keeps the dot as the decimal separator in every locale: 3.14159 gives "3.14" and
     * 5.0 gives "5.00".
     */
    @JvmStatic
    fun formatRate(value: Double): String = String.format(Locale.US, "%.2f", value)

    @JvmStatic
    fun formatCount(count: Int): String = DecimalFormat("#,##0").format(count)

    /**
     * Relative luminance runs from 0 for black to 1 for white, and anything above 0.5 counts as
     * light.
     */
    @JvmStatic
    fun isLightColor(color: Int): Boolean = androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5

    @JvmStatic
    fun copyToClipboard(context: Context?, text: String?) {
        // A null context, or a service that is not a ClipboardManager, makes this a no-op; the
        // clip is labelled with the package name.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(context.packageName, text))
    }

    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        Toast.makeText(context ?: return, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showKeyboard(context: Context, editText: EditText) {
        // The field is focused first because the input method shows the keyboard for a focused
        // view.
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the keyboard of an activity's focused view; a plain context has no window to hide it from. */
    @JvmStatic
    fun hideKeyboard(context: Context?) {
        val activity = context as? Activity ?: return
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** An adaptive banner as wide as the screen. */
    @JvmStatic
    fun getAdSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        // The width in dp is pixels divided by density; for example, 1080 px at density 2.625 is
        // 411.4, truncated to 411.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
    }

    /**
     * A null versionName gives an empty string.
     */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @JvmStatic
    fun getPrefBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean =
        context?.let { preferences(it).getBoolean(key, defaultValue) } ?: defaultValue

    @JvmStatic
    fun putPrefBoolean(context: Context, key: String, value: Boolean) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        preferences(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getPrefInt(context: Context?, key: String, defaultValue: Int): Int =
        context?.let { preferences(it).getInt(key, defaultValue) } ?: defaultValue

    @JvmStatic
    fun putPrefInt(context: Context, key: String, value: Int) {
        preferences(context).edit().putInt(key, value).apply()
    }

    /**
     * The elvis also covers a null stored value, so the result is never null.
     */
    @JvmStatic
    fun getString(context: Context?, key: String, defaultValue: String): String =
        context?.let { preferences(it).getString(key, defaultValue) } ?: defaultValue

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        preferences(context).edit().putString(key, value).apply()
    }
}
