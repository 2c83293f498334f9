/*
 * UI-level checks of the note editor, run through MainActivity with the helpers in
 * NoteTestSupport. openEditor, createNote and card editButton all lead to NoteInputFragment. The
 * tests type rows with typeRow, check the totals and rate the editor works out, and then save or
 * leave through the confirmation dialog. Results are checked on the list cards and in NoteDao. The
 * database is reset around every test, and a second group is seeded where the group dropdown is
 * tested.
 */
package com.meldatro.apps.assetmanagementnote

import android.content.Intent
import android.os.Looper
import app.databinding.NoteInputBinding
import app.databinding.NoteInputBindingImpl
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.assetmanagementnote.AppTestSupport.startApp
import com.meldatro.apps.assetmanagementnote.AppTestSupport.waitUntil
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.card
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.createNote
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.dialog
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.editor
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.listCount
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.noteDao
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.openEditor
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.press
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.rows
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.seedGroup
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.typeRow
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment
import com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The note editor: create with its checks, edit and text shared into the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class NoteEditorTest {
    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    @After
    fun tearDown() = AppTestSupport.resetDatabase()

    /** Total quantity, total amount and average unit price as the editor shows them. */
    private fun totals(editor: NoteInputBinding) = listOf(editor.quantityText, editor.totalPriceText, editor.averagePriceText).map { it.text.toString() }

    /**
     * Shows each row as its unit-price text, "x", then its quantity text, so an empty row reads
     * "x".
     */
    private fun shown(editor: NoteInputBinding) = rows(editor).map { it.unitPriceInput.text.toString() + "x" + it.quantityInput.text }

    @Test
    fun createNoteWithRowsTypeAndGroup() {
        val otherGroup = seedGroup("Tech", "#FF5722")
        val main = startApp()
        val editor = openEditor(main)
        // A new note starts in the default group, which is group 1.
        assertEquals("Default", editor.groupInput.text.toString())
        assertTrue(editor.toolbar.navigationIcon != null && !main.supportActionBar!!.isShowing) // one back control
        editor.titleInput.setText("Apple")
        editor.radioCrypto.performClick()
        typeRow(editor, 0, "100", "2")
        editor.addRowButton.performClick() // add a row
        typeRow(editor, 1, "200", "3")
        // Quantity 2+3 = 5, amount 200+600 = 800, average 800/5 = 160.
        assertEquals(listOf("5", "800", "160"), totals(editor))
        // The rate compares the last row's price with the average: (200−160)/160 = +25%. A
        // positive rate is shown in red.
        assertEquals("+25.00%" to main.getColor(R.color.red_500), editor.rateText.let { it.text.toString() to it.currentTextColor })
        editor.addRowButton.performClick() // an empty row changes nothing
        // Adding a row is asynchronous, so the test waits for it before typing into index 2.
        waitUntil { rows(editor).size == 3 }
        assertEquals("+25.00%", editor.rateText.text.toString())
        // The row is typed in and then removed, so totals must return to what they were without
        // it.
        typeRow(editor, 2, "999", "9")
        editor.removeRowButton.performClick() // remove the last row
        waitUntil { shown(editor) == listOf("100x2", "200x3") }
        assertEquals(listOf("5", "800", "160"), totals(editor))
        editor.addRowButton.performClick()
        typeRow(editor, 2, "50", "1")
        // Removes the 200×3 row, the middle one, leaving 100×2 and 50×1.
        rows(editor)[1].removeButton.performClick() // the row's own remove button
        waitUntil { shown(editor) == listOf("100x2", "50x1") }
        // Quantity 3, amount 250, average 250/3 = 83.33.
        assertEquals(listOf("3", "250", "83.33"), totals(editor))
        // (50−83.33)/83.33 = −40%. A negative rate is shown in blue.
        assertEquals("-40.00%" to main.getColor(R.color.blue_500), editor.rateText.let { it.text.toString() to it.currentTextColor })
        editor.saveButton.performClick()
        waitUntil { main.getCurrentFragment() is MainFragment && listCount(main) == 1 }
        assertEquals("250", card(main, 0).totalValueText.text.toString())
        val apple = noteDao().getSelectedGroupNotes(1, 0).single()
        // Ticking the crypto radio stores "cryptocurrency". The quantity and price stored are the
        // editor's totals.
        assertEquals(listOf("Apple", "cryptocurrency", 1L, 3.0, 250.0), listOf(apple.title, apple.assetType, apple.groupId, apple.quantity, apple.price))
        // A row is saved with an empty name even though none was entered.
        assertTrue(apple.calculationJson.contains("\"averageUnitPriceList\":[{\"name\":\"\",\"unitPrice\":100.0,\"quantity\":2.0"))

        // The second note: reset, then the other group from the dropdown.
        val second = openEditor(main)
        second.titleInput.setText("Chip")
        typeRow(second, 0, "7", "7")
        (second as NoteInputBindingImpl).resetButton.performClick() // reset
        // Reset leaves a single empty row and zeroed totals.
        waitUntil { shown(second) == listOf("x") }
        assertEquals(listOf("0", "0", "0"), totals(second))
        typeRow(second, 0, "10", "10")
        // The names are read straight from the adapter. Their order is not fixed, hence the set.
        val groups = second.groupInput.adapter.let { names -> (0 until names.count).map { names.getItem(it).toString() } }
        assertEquals(setOf("Default", "Tech"), groups.toSet())
        // The popup is shown and settled first, so performCompletion has a list selection to take.
        second.groupInput.showDropDown()
        AppTestSupport.settle()
        second.groupInput.listSelection = groups.indexOf("Tech")
        second.groupInput.performCompletion()
        assertEquals("Tech", second.groupInput.text.toString())
        second.saveButton.performClick()
        waitUntil { noteDao().getNotesByGroupId(otherGroup).size == 1 }
        // With no type chosen, the note is "stock", priced 10×10 = 100.
        assertEquals(listOf("Chip", "stock", 100.0), noteDao().getNotesByGroupId(otherGroup)[0].let { listOf(it.title, it.assetType, it.price) })
        waitUntil { main.getCurrentFragment() is MainFragment }
        // The note saved to the other group leaves group 1 with its single note.
        assertEquals(1, noteDao().getSelectedGroupNotes(1, 0).size)
    }

    @Test
    fun editorStoresNothingWithoutAPricedRowAndAsksBeforeLeavingUnsavedWork() {
        val main = startApp()
        val editor = openEditor(main)
        editor.titleInput.setText("Nothing priced")
        // A row with no quantity counts as unpriced, so saving is refused and the editor stays
        // open.
        typeRow(editor, 0, "100", "")
        editor.saveButton.performClick()
        AppTestSupport.settle()
        assertTrue(main.getCurrentFragment() is NoteInputFragment)

        // Unsaved input makes back ask first.
        main.onBackPressedDispatcher.onBackPressed()
        press(WhichButton.NEGATIVE) // cancel
        assertTrue(main.getCurrentFragment() is NoteInputFragment)
        main.onBackPressedDispatcher.onBackPressed()
        press(WhichButton.NEUTRAL) // don't save
        waitUntil { main.getCurrentFragment() is MainFragment }

        val untitled = openEditor(main)
        typeRow(untitled, 0, "100", "1")
        main.onBackPressedDispatcher.onBackPressed()
        // Saving from the prompt with no title closes the editor but stores nothing; only "Kept"
        // shows up below.
        press(WhichButton.POSITIVE) // save, but there is no title
        waitUntil { main.getCurrentFragment() is MainFragment }

        val titled = openEditor(main)
        titled.titleInput.setText("Kept")
        typeRow(titled, 0, "100", "1")
        main.onBackPressedDispatcher.onBackPressed()
        press(WhichButton.POSITIVE)
        waitUntil { main.getCurrentFragment() is MainFragment && listCount(main) == 1 }
        assertEquals(listOf("Kept"), noteDao().getSelectedGroupNotes(1, 0).map { it.title })

        // Leaving before the groups are loaded for the dropdown.
        assertEquals(emptyList<Throwable>(), AppTestSupport.crashesLeavingAtOnce(main, { NoteTestSupport.main(main).newNoteButton.performClick() }) {
            // Runs inside a helper that leaves as soon as the editor opens and reports any
            // throwables. The empty list above means none were thrown.
            assertTrue(main.getCurrentFragment() is NoteInputFragment)
            main.onBackPressedDispatcher.onBackPressed()
            dialog().getActionButton(WhichButton.NEUTRAL).performClick()
        })
    }

    @Test
    fun editingANoteFillsTheEditorAndUpdatesThatNote() {
        val main = startApp()
        createNote(main, "Apple", "100" to "2")
        createNote(main, "Coin", "50" to "4", "30" to "2", crypto = true)
        val before = noteDao().getSelectedGroupNotes(1, 0)

        card(main, 1).editButton.performClick()
        // The editor fills from the stored note asynchronously, so the test waits for the rows and
        // the crypto radio together.
        waitUntil { main.getCurrentFragment() is NoteInputFragment && shown(editor(main)) == listOf("50x4", "30x2") && editor(main).radioCrypto.isChecked }
        val editor = editor(main)
        assertEquals("Coin", editor.titleInput.text.toString())
        // Quantity 4+2 = 6, amount 200+60 = 260, average 260/6 = 43.33.
        assertEquals(listOf("6", "260", "43.33"), totals(editor))
        // Changing the second row to 40×1 makes the total 200+40 = 240.
        typeRow(editor, 1, "40", "1")
        editor.saveButton.performClick()
        waitUntil { main.getCurrentFragment() is MainFragment && card(main, 1).totalValueText.text.toString() == "240" }

        val after = noteDao().getSelectedGroupNotes(1, 0)
        // The ids are unchanged, so saving an edit updated the same row rather than inserting a
        // new note.
        assertEquals(before.map { it.id }, after.map { it.id })
        assertEquals(listOf(200.0, 240.0), after.map { it.price })
        assertEquals(listOf("Apple", "Coin"), after.map { it.title })
        assertEquals(listOf("stock", "cryptocurrency"), after.map { it.assetType })
    }

    /**
     * Opens the app with a plain-text ACTION_SEND, as another app's share would.
     */
    private fun share(text: String): MainActivity {
        val main = startApp(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))
        // Advances the main looper by 300 ms so delayed posts run before polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitUntil { main.getCurrentFragment() is NoteInputFragment && rows(editor(main)).isNotEmpty() }
        return main
    }

    @Test
    fun textSharedIntoTheAppOpensTheEditorHoldingIt() {
        // Two shares, each in a fresh activity that is finished after saving, so every launch must
        // open its own editor.
        for ((text, price) in listOf("Shared words" to "12", "More words" to "34")) {
            val main = share(text)
            val editor = editor(main)
            assertEquals(text, editor.titleInput.text.toString())
            typeRow(editor, 0, price, "1")
            editor.saveButton.performClick()
            waitUntil { main.getCurrentFragment() is MainFragment }
            main.finish()
        }
        // Both shared notes are stored in the order they were saved.
        assertEquals(listOf("Shared words", "More words"), noteDao().getSelectedGroupNotes(1, 0).map { it.title })
    }
}
