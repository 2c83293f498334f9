/*
 * UI-level checks of the actions on saved notes. Each test opens MainActivity with startApp and
 * makes notes through the editor with createNote. It then clicks cards, the viewer and dialogs,
 * answering them with press and pick, and checks both the screen and NoteDao. Screen updates come
 * asynchronously, so each step that changes data is followed by waitUntil. The database is reset
 * around every test, and group 1 is the default group the notes land in.
 */
package com.meldatro.apps.assetmanagementnote

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.databinding.NoteViewerBinding
import com.afollestad.materialdialogs.WhichButton
import com.meldatro.apps.assetmanagementnote.AppTestSupport.startApp
import com.meldatro.apps.assetmanagementnote.AppTestSupport.waitUntil
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.card
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.createNote
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.editor
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.listCount
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.main
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.noteDao
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.pick
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.press
import com.meldatro.apps.assetmanagementnote.NoteTestSupport.seedGroup
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment
import com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment
import com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment
import common.utils.AppInfoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What the user does with stored notes: view, delete, delete all, copy. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class NoteActionsTest {
    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    @After
    fun tearDown() = AppTestSupport.resetDatabase()

    /**
     * The text for rows 100×2 and 200×3: quantity 2+3 = 5, amount 200+600 = 800, average 800/5 =
     * 160.
     */
    private val summary = "Average unit price: 160\nTotal quantity: 5\nTotal amount: 800\n"

    /**
     * Waiting for the holder at position 1 ensures both the summary (position 0) and the date row
     * are bound before the binding is returned.
     */
    private fun openViewer(main: MainActivity, position: Int): NoteViewerBinding {
        card(main, position).cardView.performClick()
        waitUntil { (main.getCurrentFragment() as? NoteViewerFragment)?.binding?.recyclerView?.findViewHolderForAdapterPosition(1) != null }
        return (main.getCurrentFragment() as NoteViewerFragment).binding!!
    }

    /**
     * The holder must already be bound, or the !! fails.
     */
    private fun viewerText(viewer: NoteViewerBinding, position: Int, id: Int) =
        viewer.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    /**
     * Reads the text of the first item on the primary clip, which is what the copy actions put
     * there.
     */
    private fun clipboard(main: MainActivity) =
        (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun viewerShowsTheNoteAndItsButtonsDoWhatTheySay() {
        val main = startApp()
        createNote(main, "Apple", "100" to "2", "200" to "3")
        createNote(main, "Coin", "30" to "1", crypto = true)
        // Notes come back in the order they were created, so Apple is first.
        val stored = noteDao().getSelectedGroupNotes(1, 0)[0]

        var viewer = openViewer(main, 0)
        assertEquals("Apple", viewer.titleText.text.toString())
        // One back control: the viewer's own button, no up arrow on its toolbar or the activity's.
        assertEquals(listOf(null, false), listOf(viewer.toolbar.navigationIcon, main.supportActionBar!!.isShowing))
        assertTrue(viewerText(viewer, 0, R.id.summaryText).startsWith(summary))
        // The viewer formats the creation time with the app's simple_data_format pattern.
        val date = AppInfoUtils.formatDate(stored.createAt.time, main.getString(R.string.simple_data_format))
        assertEquals(date, viewerText(viewer, 1, R.id.startDateText))

        viewer.shareButton.performClick()
        // Sharing does not send directly: it opens a chooser that wraps the actual send intent.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        // The shared text is the title, a newline, then the summary.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Apple\n$summary"))

        viewer.editButton.performClick()
        waitUntil { main.getCurrentFragment() is NoteInputFragment }
        assertEquals("Apple", editor(main).titleInput.text.toString())
        // Leaving the editor still brings up the save prompt even though nothing was changed.
        main.onBackPressedDispatcher.onBackPressed()
        press(WhichButton.NEUTRAL) // don't save
        waitUntil { main.getCurrentFragment() is NoteViewerFragment }

        // The binding is read again from the current fragment after the round trip through the
        // editor.
        viewer = (main.getCurrentFragment() as NoteViewerFragment).binding!!
        viewer.menuButton.performClick()
        pick(3) // copy
        assertTrue(clipboard(main).startsWith("Apple\n$summary"))
        viewer.backButton.performClick()
        // Going back from the viewer returns to the list with both notes still present.
        waitUntil { main.getCurrentFragment() is MainFragment && listCount(main) == 2 }

        viewer = openViewer(main, 1)
        assertEquals("Coin", viewer.titleText.text.toString())
        // Deleting from the viewer asks first. Confirming closes the viewer and removes only that
        // note.
        viewer.deleteButton.performClick()
        press(WhichButton.POSITIVE)
        waitUntil { main.getCurrentFragment() is MainFragment && listCount(main) == 1 }
        viewer = openViewer(main, 0)
        viewer.menuButton.performClick()
        // Menu entry 1 deletes, after the same confirmation as the delete button.
        pick(1) // delete
        press(WhichButton.POSITIVE)
        waitUntil { main.getCurrentFragment() is MainFragment && listCount(main) == 0 }
        assertTrue(noteDao().getSelectedGroupNotes(1, 0).isEmpty())
    }

    @Test
    fun deletingANoteAsksFirstThenRemovesIt() {
        val main = startApp()
        createNote(main, "Apple", "100" to "2")
        createNote(main, "Coin", "30" to "1")
        createNote(main, "Pear", "5" to "1")

        card(main, 0).deleteButton.performClick()
        // NEGATIVE cancels the delete, so all three notes remain stored.
        press(WhichButton.NEGATIVE)
        assertEquals(3, noteDao().getSelectedGroupNotes(1, 0).size)
        card(main, 0).deleteButton.performClick()
        // Apple goes, leaving Coin 30 + Pear 5 = 35 as the total.
        press(WhichButton.POSITIVE)
        waitUntil { listCount(main) == 2 && main(main).noteCountText.text.toString() == "2" }
        assertEquals("35", main(main).totalAmountText.text.toString())

        // A long click opens the same action list as the viewer menu. Here it removes Pear, the
        // second card.
        card(main, 1).cardView.performLongClick()
        pick(1) // delete
        press(WhichButton.POSITIVE)
        waitUntil { listCount(main) == 1 && main(main).noteCountText.text.toString() == "1" }
        assertEquals(listOf("Coin"), noteDao().getSelectedGroupNotes(1, 0).map { it.title })
        assertEquals("30", card(main, 0).totalValueText.text.toString())
        assertEquals("30", main(main).totalAmountText.text.toString())

        card(main, 0).deleteButton.performClick()
        press(WhichButton.POSITIVE)
        // Once the group is empty, delete-all is switched off and the total drops to 0.
        waitUntil { listCount(main) == 0 && !main(main).deleteAllButton.isEnabled }
        assertEquals("0", main(main).totalAmountText.text.toString())

        // The DAO's list delete removes each note it is given.
        repeat(2) { noteDao().insertNote(entity.Note().apply { title = "Plum"; groupId = 1; assetType = "stock" }) }
        // Deletes the whole list that getNotesByGroupId returns.
        noteDao().deleteNotes(noteDao().getNotesByGroupId(1))
        assertTrue(noteDao().getNotesByGroupId(1).isEmpty())
    }

    @Test
    fun deleteAllRemovesTheGroupsNotesAfterConfirmation() {
        // A note in another group checks that delete-all stays within the shown group.
        val otherGroup = seedGroup("Tech", "#FF5722")
        noteDao().insertNote(entity.Note().apply { title = "Elsewhere"; groupId = otherGroup; assetType = "stock" })
        val main = startApp()
        // Delete-all is off at start even though the other group holds a note: only group 1's
        // notes count.
        assertFalse(main(main).deleteAllButton.isEnabled)
        createNote(main, "Apple", "100" to "2")
        createNote(main, "Coin", "30" to "1", crypto = true)
        assertTrue(main(main).deleteAllButton.isEnabled)

        main(main).deleteAllButton.performClick()
        press(WhichButton.NEGATIVE)
        assertEquals(2, noteDao().getSelectedGroupNotes(1, 0).size)
        main(main).deleteAllButton.performClick()
        press(WhichButton.POSITIVE)
        waitUntil { listCount(main) == 0 && !main(main).deleteAllButton.isEnabled }
        assertTrue(noteDao().getSelectedGroupNotes(1, 0).isEmpty())
        assertEquals(1, noteDao().getNotesByGroupId(otherGroup).size)
        // The empty view reappears once the group has no notes.
        assertEquals(View.VISIBLE, main(main).noteRecyclerView.emptyBinding!!.root.visibility)
    }

    @Test
    fun shareButtonCopiesTheNotesResultText() {
        val main = startApp()
        createNote(main, "Apple", "100" to "2", "200" to "3")
        createNote(main, "Coin", "30" to "1")

        // On a card, share copies to the clipboard: the summary first, then one numbered line per
        // row.
        card(main, 0).shareButton.performClick()
        assertTrue(clipboard(main).startsWith(summary))
        assertTrue(clipboard(main).endsWith("\n1. 100 x 2 = 200\n2. 200 x 3 = 600"))
        card(main, 1).shareButton.performClick()
        // A single row of 30×1 gives 30 for the average, the quantity and the amount.
        assertTrue(clipboard(main).startsWith("Average unit price: 30\nTotal quantity: 1\nTotal amount: 30\n"))
    }
}
