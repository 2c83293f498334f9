/*
 * Drives the main note list end to end under Robolectric. Each test starts from a reset database,
 * launches the app, creates notes through the editor with createNote, and then reads the header
 * and cards through NoteTestSupport's bindings. The fixed 360x640 dp mdpi screen makes one dp
 * equal one pixel, so the scroll and drag distances below are plain pixel counts. The sort order
 * and the dragged order are both checked again after the activity is finished and a fresh one is
 * started. Steps that depend on the app's asynchronous work go through waitUntil rather than
 * asserting at once.
 */
package com.meldatro.apps.assetmanagementnote

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.assetmanagementnote.AppTestSupport.settle
import com.meldatro.apps.assetmanagementnote.AppTestSupport.startApp
import com.meldatro.apps.assetmanagementnote.AppTestSupport.waitUntil
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.card
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.createNote
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.dialog
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.groupDao
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.listCount
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.main
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.noteDao
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.pick
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.press
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import common.utils.AppInfoUtils
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main list of notes, its type tabs, its sort and drag to reorder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class NoteListTest {
    /**
     * Resetting both before and after each test means no test starts from, or leaves behind,
     * another test's notes and groups.
     */
    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    @After
    fun tearDown() = AppTestSupport.resetDatabase()

    /** The list's total amounts from the top. */
    private fun amounts(main: MainActivity) = (0 until listCount(main)).map { card(main, it).totalValueText.text.toString() }

    @Test
    fun listShowsEachNoteAndTheHeaderShowsTheGroup() {
        // The group with id 1 is coloured before launch, so the header reads the stored colour
        // when it starts. The header then shows the default group's name, so id 1 is the group the
        // list opens on.
        groupDao().updateGroup(groupDao().getGroupById(1)!!.apply { color = "#3F51B5" })
        val main = startApp()
        // Rows are (unit price, quantity). Rising totals 100×2 + 200×3 = 800, Falling 300 + 100 =
        // 400, Flat 50 and Fourth 10, which sum to the header's 1,260.
        createNote(main, "Rising", "100" to "2", "200" to "3")
        createNote(main, "Falling", "300" to "1", "100" to "1", crypto = true)
        createNote(main, "Flat", "50" to "1")
        createNote(main, "Fourth", "10" to "1")

        val header = main(main)
        assertEquals(main.getString(R.string.text_for_default_group), header.groupNameText.text.toString())
        assertEquals(Color.parseColor("#3F51B5"), header.groupIcon.imageTintList!!.defaultColor)
        assertEquals("1,260", header.totalAmountText.text.toString())
        assertEquals("4", header.noteCountText.text.toString())

        val rising = card(main, 0)
        // Rising's average is 800 / 5 = 160 over a quantity of 5, with a total of 800.
        assertEquals(listOf("160", "5", "800"), listOf(rising.averagePriceText, rising.quantityText, rising.totalValueText).map { it.text.toString() })
        assertEquals(main.getString(R.string.format_row_count, "2"), rising.rowCountText.text.toString())
        // Index 0 of group 1's stored notes is compared with card 0, Rising, so its creation time
        // formatted as yyyy-MM-dd must match the card's date.
        val stored = noteDao().getSelectedGroupNotes(1, 0)[0]
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(stored.createAt), rising.dateText.text.toString())
        // Only Falling was created with crypto = true, so only it gets the crypto icon.
        assertEquals(R.drawable.ic_stock, shadowOf(rising.thumbnail.drawable).createdFromResId)
        assertEquals(R.drawable.ic_crypto, shadowOf(card(main, 1).thumbnail.drawable).createdFromResId)

        // The rate's sign picks its colour: a rising price is a gain in red, a falling one a loss in
        // blue, none grey.
        val rates = (0..2).map { card(main, it).rateText }
        // These values fit the last row's price measured against the average. Rising gives (200 −
        // 160) / 160 = +25.00%. Falling, with an average of 400 / 2 = 200 against a last price of
        // 100, gives −50.00%. Flat has one row, so 0.00%.
        assertEquals(listOf("+25.00%", "-50.00%", "0.00%"), rates.map { it.text.toString() })
        assertEquals(listOf(R.color.red_500, R.color.blue_500, R.color.gray_200).map { ContextCompat.getColor(main, it) },
            rates.map { it.currentTextColor })

        val list = header.noteRecyclerView
        assertEquals(View.GONE, header.scrollArrow.visibility)
        // The arrow is hidden while the list is at the top and appears once it has scrolled 400 px
        // down.
        list.scrollBy(0, 400)
        assertEquals(View.VISIBLE, header.scrollArrow.visibility)
        header.scrollArrow.performClick()
        // The arrow's scroll back to the top does not land at once, so the test waits until the
        // first visible item is 0 before checking that the arrow hides again.
        waitUntil { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
        assertEquals(View.GONE, header.scrollArrow.visibility)
    }

    @Test
    fun tabsFilterTheListByAssetType() {
        val main = startApp()
        // Stock totals 100 × 2 = 200 and Coin 30 × 1 = 30. Each tab should show only its type, and
        // All should show both in creation order.
        createNote(main, "Stock", "100" to "2")
        createNote(main, "Coin", "30" to "1", crypto = true)
        val tabs = main(main)

        tabs.radioCrypto.performClick()
        waitUntil { listCount(main) == 1 }
        assertEquals(listOf("30"), amounts(main))
        tabs.radioStock.performClick()
        waitUntil { amounts(main) == listOf("200") }
        tabs.radioAll.performClick()
        waitUntil { listCount(main) == 2 }
        assertEquals(listOf("200", "30"), amounts(main))
    }

    @Test
    fun sortDialogAppliesTheChosenOrderAndKeepsItForTheNextStart() {
        val main = startApp()
        // Apple (200) is created before Banana (30), so the default order reads 200 then 30.
        createNote(main, "Apple", "100" to "2")
        createNote(main, "Banana", "10" to "3")
        assertEquals(listOf("200", "30"), amounts(main))

        main(main).sortButton.performClick()
        settle()
        // The dialog offers every entry of the sortNote array, twelve in all.
        val orders = dialog().getRecyclerView().adapter!!.itemCount
        assertEquals(main.resources.getStringArray(R.array.sortNote).size, orders)
        assertEquals(12, orders)
        pick(4) // Name: Z to A
        press(WhichButton.POSITIVE)
        waitUntil { amounts(main) == listOf("30", "200") }
        // The picked index is stored under NOTE_SORT. The -1 default makes a missing value fail
        // the check.
        assertEquals(4, AppInfoUtils.getPrefInt(main, "NOTE_SORT", -1))

        // Finishing and starting again shows the order comes back from the stored preference, not
        // from the old activity.
        main.finish()
        val next = startApp()
        waitUntil { listCount(next) == 2 }
        assertEquals(listOf("30", "200"), amounts(next))
    }

    @Test
    fun draggingANoteByItsHandleStoresTheNewOrder() {
        val main = startApp()
        createNote(main, "First", "100" to "2")
        createNote(main, "Second", "10" to "3")
        assertEquals(listOf("200", "30"), amounts(main))

        // A finger down on the first row's handle, a long press on it, a move below the second row,
        // and up: the gesture ItemTouchHelper follows.
        val list = main(main).noteRecyclerView
        // The card's deleteButton is the view used here as the drag handle.
        val handle = card(main, 0).deleteButton
        // getLocationInWindow gives window coordinates. Subtracting the list's own position turns
        // the handle's centre into the list-relative point that the list's dispatchTouchEvent
        // takes.
        val from = IntArray(2).also { handle.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val x = (from[0] - origin[0] + handle.width / 2).toFloat()
        val y = (from[1] - origin[1] + handle.height / 2).toFloat()
        // This is the gap from the first row's bottom to the second's, plus 20 px. It carries the
        // finger past the second row so the two rows swap.
        val distance = list.getChildAt(1).bottom - list.getChildAt(0).bottom + 20
        val start = SystemClock.uptimeMillis()
        // Every event shares start as its down time and is stamped at start + at, so the events
        // form one continuous gesture.
        fun touch(action: Int, dy: Float, at: Long) = list.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y + dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f, 0)
        handle.performLongClick()
        // Ten equal steps 16 ms apart, with settle between them, feed the move in frames instead
        // of one jump.
        for (step in 1..10) {
            touch(MotionEvent.ACTION_MOVE, distance * step / 10f, step * 16L)
            settle(20)
        }
        touch(MotionEvent.ACTION_UP, distance.toFloat(), 200)
        // The new order must reach the database: group 1's stored titles must read Second, then
        // First.
        waitUntil { noteDao().getSelectedGroupNotes(1, 0).map { it.title } == listOf("Second", "First") }
        assertEquals(listOf("30", "200"), amounts(main))

        main.finish()
        val next = startApp()
        waitUntil { listCount(next) == 2 }
        assertEquals(listOf("30", "200"), amounts(next))
    }
}
