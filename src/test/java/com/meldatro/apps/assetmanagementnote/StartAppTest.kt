/*
 * Starts the app through AppTestSupport and checks the first-run main screen through the main
 * fragment's binding. The drawer's first group row and the header must both show the default group
 * name, the note count must read "0", the note adapter must be empty, and the list's empty view
 * must be visible with its message. AppTestSupport.resetDatabase runs both before and after the
 * test.
 */
package com.meldatro.apps.assetmanagementnote

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.assetmanagementnote.AppTestSupport.mainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, also the README's start command: launcher → intro → main screen on a first run.
 * Prints what the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartAppTest {
    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    @After
    fun tearDown() = AppTestSupport.resetDatabase()

    @Test
    fun firstStartShowsTheDefaultGroupAndTheEmptyNoteList() {
        val main = AppTestSupport.startApp()
        val binding = mainFragment(main).binding!!

        // The !! fails the test at once if the drawer's first row has not been laid out.
        val groupRow = binding.groupRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val groupName = groupRow.findViewById<TextView>(R.id.nameText).text.toString()
        assertEquals(main.getString(R.string.text_for_default_group), groupName)
        // The header must repeat the name read from the drawer row, not just any non-empty text.
        assertEquals(groupName, binding.groupNameText.text.toString())
        assertEquals("0", binding.noteCountText.text.toString())
        assertEquals(0, binding.noteRecyclerView.adapter!!.itemCount)
        val empty = binding.noteRecyclerView.emptyBinding!!
        assertEquals(View.VISIBLE, empty.root.visibility)
        assertEquals(main.getString(R.string.message_searching_empty), empty.primaryText.text.toString())

        val png = AppTestSupport.screenshot(main, "main-screen")
        // A non-empty file is the only check made on the screenshot; its pixels are not compared.
        assertTrue(png.length() > 0)
        println("Main screen: group '${binding.groupNameText.text}', notes ${binding.noteCountText.text}, " +
            "total amount ${binding.totalAmountText.text}, drawer groups [$groupName], list: '${empty.primaryText.text}'")
        println("Screenshot: ${png.absolutePath}")
    }
}
