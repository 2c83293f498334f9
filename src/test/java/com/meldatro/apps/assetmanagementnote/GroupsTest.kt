/*
 * Drives the drawer's group list under Robolectric: adding, selecting, renaming and recolouring
 * groups, deleting one group or all of them, and dragging to reorder. The top-level helpers write
 * notes and groups straight into the database before startApp, so the app loads them as stored
 * data. They read the screen back after laying lists out at fixed sizes, so that every row exists
 * as a child view. Each test checks both the views and the database rows, and waits with waitUntil
 * because the app loads and writes on IO threads.
 */
package com.meldatro.apps.assetmanagementnote

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.meldatro.apps.assetmanagementnote.AppTestSupport.mainFragment
import com.meldatro.apps.assetmanagementnote.AppTestSupport.startApp
import com.meldatro.apps.assetmanagementnote.AppTestSupport.waitUntil
import com.meldatro.apps.assetmanagementnote.data.CalculationData
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import entity.GroupInfo
import entity.Note
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Stores a note as the editor does: one row of the amount at quantity 1. */
fun insertNote(groupId: Long, title: String, amount: Double, type: String = "stock") {
    // Written straight into the database. The price equals the unit price because the quantity is
    // 1.
    DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!.getNoteDao().insertNote(Note().also {
        it.groupId = groupId; it.name = title; it.description = "$title memo"; it.assetType = type
        it.unitPrice = amount; it.quantity = 1.0; it.price = amount
        // The first average unit price row of the stored result repeats the same amount at
        // quantity 1.
        it.resultJson = CalculationData().also { c ->
            c.averageUnitPriceList[0].unitPrice = amount; c.averageUnitPriceList[0].quantity = 1.0
        }.toJsonString()
    })
}

/** The default group plus "Stocks" (selected; Apple 600, Tesla 900) and "Coins" (Bitcoin 300): the drawer lists Stocks, Coins, Default. */
fun seedGroups() {
    val dao = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!.getGroupDao()
    // Clears the flag on the currently selected group, so that Stocks ends up as the only selected
    // one.
    dao.updateGroup(dao.getSelectedGroup().apply { selected = 0 })
    // insertGroup returns the new row's id, and the notes below are stored under that id.
    fun group(name: String, sort: Long, selected: Int) =
        dao.insertGroup(GroupInfo().also { it.name = name; it.color = "#FF112233"; it.sort = sort; it.selected = selected })!!
    val stocks = group("Stocks", 2, 1)
    insertNote(stocks, "Apple", 600.0)
    insertNote(stocks, "Tesla", 900.0)
    insertNote(group("Coins", 1, 0), "Bitcoin", 300.0, "cryptocurrency")
}

fun View.layOut(width: Int, height: Int) {
    // Exact measure specs and a layout at the origin make a RecyclerView create and place its rows
    // without a window layout pass.
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, width, height)
}

/** The rows of a note list by the amount each shows (the rows show no title). */
fun noteAmounts(list: RecyclerView): List<String> {
    // A height of 2000 px lays out every row of the seeded lists, so no row is missing from the
    // children.
    list.layOut(360, 2000)
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.noteText).text.toString() }
}

/**
 * Returns the newest dialog the app has shown; the screens tested here use MaterialDialog.
 */
fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

fun MaterialDialog.ok() = getActionButton(WhichButton.POSITIVE)

/** Groups in the drawer, and dragging them to reorder. */
@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    // These are the indexes of the buttons in a drawer row's footer.
    private val move = 0
    private val rename = 1
    private val delete = 2

    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    @After
    fun tearDown() = AppTestSupport.resetDatabase()

    // The DAO is fetched on each use, because resetDatabase closes and drops the database between
    // tests.
    private val groupDao get() = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!.getGroupDao()

    private fun drawer(main: MainActivity): RecyclerView = mainFragment(main).binding!!.groupRecyclerView.also { it.layOut(300, 1000) }

    // Reads the children by adapter index, so it relies on drawer() having laid out every row.
    private fun rows(main: MainActivity) = drawer(main).let { list -> (0 until list.adapter!!.itemCount).map { list.getChildAt(it) } }

    private fun names(main: MainActivity) = rows(main).map { it.findViewById<TextView>(R.id.nameText).text.toString() }

    private fun row(main: MainActivity, name: String) = rows(main)[names(main).indexOf(name)]

    private fun button(row: View, which: Int) = row.findViewById<ViewGroup>(R.id.footer).getChildAt(which)

    private fun noteAmounts(main: MainActivity) = noteAmounts(mainFragment(main).binding!!.noteRecyclerView)

    /** Lets the drawer's slide run: time passes and the window draws. */
    private fun frame(main: MainActivity) {
        // 50 ms of main-looper time plus one draw advance the drawer's slide by a step. waitUntil
        // repeats this until the drawer settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val decor = main.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun addGroupNeedsANameAndTheFirstOfAnEmptyListBecomesSelected() {
        // The user renamed the default group earlier, so "delete all groups" empties the list.
        groupDao.updateGroup(groupDao.getSelectedGroup().apply { name = "Cash" })
        val main = startApp()
        val binding = mainFragment(main).binding!!
        binding.deleteAllGroupsButton.performClick()
        latestDialog().ok().performClick()
        // The list must be empty before adding, so that the first new group meets an empty list.
        waitUntil { binding.groupRecyclerView.adapter!!.itemCount == 0 }

        for (name in listOf("Bonds", "Gold")) {
            binding.addGroupButton.performClick()
            val dialog = latestDialog()
            // OK stays disabled until a name is typed.
            assertFalse(dialog.ok().isEnabled)
            dialog.findViewById<TextView>(R.id.nameView).text = name
            assertTrue(dialog.ok().isEnabled)
            dialog.ok().performClick()
            waitUntil { names(main).contains(name) }
        }
        assertEquals(listOf("Bonds", "Gold"), names(main))
        // Only the first group added to the empty list is stored as selected; the second one gets
        // 0.
        assertEquals(listOf("Bonds" to 1, "Gold" to 0), groupDao.getAllGroups().map { it.name to it.selected })
        assertEquals("Bonds", binding.groupNameText.text.toString())
        // Unlike the default group, an added group shows its delete button.
        assertEquals(View.VISIBLE, button(row(main, "Gold"), delete).visibility)
    }

    @Test
    fun selectingAGroupStoresItClosesTheDrawerAndShowsItsNotes() {
        seedGroups()
        val main = startApp()
        val binding = mainFragment(main).binding!!
        binding.drawerButton.performClick()
        // The drawer opens only as frames run.
        waitUntil { frame(main); binding.drawerLayout.isDrawerOpen(binding.drawerContent) }

        row(main, "Coins").performClick()
        // Coins holds only Bitcoin, so its list shows 300.
        waitUntil { noteAmounts(main) == listOf("300") }
        assertEquals("Coins", groupDao.getSelectedGroup().name)
        waitUntil { frame(main); !binding.drawerLayout.isDrawerOpen(binding.drawerContent) }
        assertEquals("Coins", binding.groupNameText.text.toString())
        assertEquals("1", binding.noteCountText.text.toString())
        assertTrue(row(main, "Coins").isSelected)
    }

    @Test
    fun renameAndRecolourAGroup() {
        seedGroups()
        val main = startApp()
        val binding = mainFragment(main).binding!!
        button(row(main, "Stocks"), rename).performClick()
        val editor = latestDialog()
        val name = editor.findViewById<TextView>(R.id.nameView)
        val swatch = editor.findViewById<ImageView>(R.id.colorView)
        assertEquals("Stocks", name.text.toString())
        // The editor's swatch starts with the stored colour.
        assertEquals(Color.parseColor("#FF112233"), swatch.imageTintList!!.defaultColor)

        name.text = "Shares"
        // Runs the main-thread work pending from the name change before the colour chooser opens.
        shadowOf(Looper.getMainLooper()).idle()
        swatch.performClick()
        val chooser = latestDialog()
        chooser.getCustomView().layOut(300, 1000)
        val grid = chooser.findViewById<RecyclerView>(com.afollestad.materialdialogs.color.R.id.colorPresetGrid)
        grid.layOut(300, 1000)
        grid.findViewHolderForAdapterPosition(8)!!.itemView.performClick() // Color.CYAN
        chooser.ok().performClick()
        // Confirming the chooser only tints the swatch; nothing is stored until OK is pressed in
        // the editor.
        assertEquals(Color.CYAN, swatch.imageTintList!!.defaultColor)
        editor.ok().performClick()

        waitUntil { names(main).contains("Shares") }
        val stored = groupDao.getSelectedGroup()
        // The colour is stored as #AARRGGBB text.
        assertEquals("Shares" to "#FF00FFFF", stored.name to stored.color)
        assertEquals(Color.CYAN, row(main, "Shares").findViewById<ImageView>(R.id.iconView).imageTintList!!.defaultColor)
        waitUntil { binding.groupNameText.text.toString() == "Shares" }
        // The header icon takes the new colour as well.
        assertEquals(Color.CYAN, binding.groupIcon.imageTintList!!.defaultColor)
    }

    @Test
    fun deleteAGroupWithItsNotesButNotTheDefaultGroup() {
        seedGroups()
        val main = startApp()
        val binding = mainFragment(main).binding!!
        val default = row(main, main.getString(R.string.text_for_default_group))
        // The default group has no delete button, and its move button only shows the
        // dont_delete_folder toast.
        assertEquals(View.GONE, button(default, delete).visibility)
        button(default, move).performClick()
        assertEquals(main.getString(R.string.dont_delete_folder), ShadowToast.getTextOfLatestToast())
        // Coins shows no move button.
        assertEquals(View.GONE, button(row(main, "Coins"), move).visibility)

        button(row(main, "Stocks"), delete).performClick()
        latestDialog().ok().performClick()
        waitUntil { names(main) == listOf("Coins", main.getString(R.string.text_for_default_group)) }
        // The default group is stored under the name "text_for_default_group", while the drawer
        // shows the text of that string resource.
        assertEquals(listOf("Coins", "text_for_default_group"), groupDao.getAllGroups().map { it.name })
        val db = DatabaseManager.getDatabase(main)!!
        // Apple and Tesla were deleted along with Stocks.
        assertEquals(listOf("Bitcoin"), db.getNoteDao().getAllNotes().map { it.name })
        // Deleting the selected group moves the selection to Coins.
        assertEquals("Coins", groupDao.getSelectedGroup().name)
        waitUntil { noteAmounts(main) == listOf("300") }
        assertEquals("Coins", binding.groupNameText.text.toString())
    }

    @Test
    fun deleteAllGroupsKeepsOnlyTheDefaultGroupAndItsNotes() {
        seedGroups()
        // The note is stored under group id 1, which this test expects to survive as the default
        // group.
        insertNote(1, "Cash", 100.0)
        val main = startApp()
        val binding = mainFragment(main).binding!!
        binding.drawerButton.performClick()
        waitUntil { frame(main); binding.drawerLayout.isDrawerOpen(binding.drawerContent) }
        // Views belong to the main thread: the drawer is to be closed from it.
        val drawerThreads = mutableSetOf<Thread>()
        // Records the thread of every drawer state change, which is checked after the delete.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) { drawerThreads.add(Thread.currentThread()) }
        })
        binding.deleteAllGroupsButton.performClick()
        latestDialog().ok().performClick()
        waitUntil { names(main) == listOf(main.getString(R.string.text_for_default_group)) }
        waitUntil { frame(main); !binding.drawerLayout.isDrawerOpen(binding.drawerContent) }
        // Every change of drawer state happened on the test's main thread.
        assertEquals(setOf(Thread.currentThread()), drawerThreads)
        assertEquals(listOf("text_for_default_group"), groupDao.getAllGroups().map { it.name })
        val notes = DatabaseManager.getDatabase(main)!!.getNoteDao()
        // Ids 1 to 3 cover the default group and the two seeded groups, and only Cash remains.
        assertEquals(listOf("Cash"), (1L..3L).flatMap { notes.getNotesByGroupId(it) }.map { it.name })
        waitUntil { binding.groupNameText.text.toString() == main.getString(R.string.text_for_default_group) }
        waitUntil { noteAmounts(main) == listOf("100") }
    }

    @Test
    fun draggingAGroupStoresTheNewOrder() {
        seedGroups()
        val main = startApp()
        val list = drawer(main)
        val stocks = row(main, "Stocks")
        // A quarter of the distance between the two rows' tops. Six such steps move the finger 1.5
        // rows down, past Coins.
        val step = (row(main, "Coins").top - stocks.top) / 4f
        val y0 = stocks.top + stocks.height / 2f
        fun touch(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 150f, y, 0))
        // An x of 150 lies inside the 300 px wide drawer.
        touch(MotionEvent.ACTION_DOWN, y0)
        // The drag is started by long-pressing the footer's rename button while the finger is
        // down; the moves and the release below carry it on.
        button(stocks, rename).performLongClick()
        for (i in 1..6) touch(MotionEvent.ACTION_MOVE, y0 + i * step)
        touch(MotionEvent.ACTION_UP, y0 + 6 * step)
        // Waits until Coins is stored as the first group.
        waitUntil { groupDao.getAllGroups().first().name == "Coins" }

        // A fresh start reads the order back from the database.
        val again = startApp()
        assertEquals(listOf("Coins", "Stocks", main.getString(R.string.text_for_default_group)), names(again))
    }
}
