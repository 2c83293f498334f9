package com.meldatro.apps.assetmanagementnote

import android.view.View
import adapter.MultiItemAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.databinding.AssetNoteItemBinding
import app.databinding.CalculationBinding
import app.databinding.MainFragmentBinding
import app.databinding.NoteInputBinding
import app.group.GroupDao
import app.group.NoteDao
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.assetmanagementnote.AppTestSupport.mainFragment
import com.meldatro.apps.assetmanagementnote.AppTestSupport.settle
import com.meldatro.apps.assetmanagementnote.AppTestSupport.waitUntil
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment
import com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment
import entity.GroupInfo
import org.robolectric.shadows.ShadowDialog

/** Helpers for the note screens: the main list's cards, the editor's rows, dialogs and the stored notes. */
object NoteTestSupport {

    /**
     * Both DAOs come from the application's database, which the app itself also uses; the !!
     * asserts that it and the DAO exist.
     */
    fun noteDao(): NoteDao = DatabaseManager.getDatabase(ApplicationProvider.getApplicationContext())!!.getNoteDao()!!
    fun groupDao(): GroupDao = DatabaseManager.getDatabase(ApplicationProvider.getApplicationContext())!!.getGroupDao()!!

    /** Stores a group before the app starts (the drawer's own editor is tested in GroupsTest). */
    fun seedGroup(name: String, color: String): Long = groupDao().insertGroup(GroupInfo().apply { this.name = name; this.color = color })!!

    /**
     * This throws if the main fragment has no view binding, for example while another screen is in
     * front.
     */
    fun main(activity: MainActivity): MainFragmentBinding = mainFragment(activity).binding!!
    fun listCount(activity: MainActivity) = main(activity).noteRecyclerView.adapter!!.itemCount

    /** The card at a list position once it is laid out. */
    fun card(activity: MainActivity, position: Int): AssetNoteItemBinding = holderBinding(main(activity).noteRecyclerView, position)

    /**
     * This is valid only while the editor is the current fragment.
     */
    fun editor(activity: MainActivity): NoteInputBinding = (activity.getCurrentFragment() as NoteInputFragment).binding!!

    /** The editor's price rows as shown. */
    fun rows(editor: NoteInputBinding): List<CalculationBinding> =
        (0 until editor.recyclerView.adapter!!.itemCount).map { holderBinding(editor.recyclerView, it) }

    fun typeRow(editor: NoteInputBinding, index: Int, price: String, quantity: String) {
        val row = rows(editor)[index]
        row.unitPriceInput.setText(price)
        row.quantityInput.setText(quantity)
    }

    /** Opens the editor with "+ Note" and waits until it has set up its rows, type and group dropdown. */
    fun openEditor(activity: MainActivity): NoteInputBinding {
        main(activity).newNoteButton.performClick()
        // The first wait covers the fragment switch and the first row; the second covers the
        // adapter turning editable and the group dropdown getting its adapter.
        waitUntil { activity.getCurrentFragment() is NoteInputFragment && rows(editor(activity)).isNotEmpty() }
        waitUntil { (editor(activity).recyclerView.adapter as MultiItemAdapter).isEditable && editor(activity).groupInput.adapter != null }
        return editor(activity)
    }

    /** Creates a note in the selected group through the editor; rows are (unit price, quantity). */
    fun createNote(activity: MainActivity, title: String, vararg prices: Pair<String, String>, crypto: Boolean = false) {
        // The count before saving lets the last wait detect the new card.
        val before = listCount(activity)
        val editor = openEditor(activity)
        editor.titleInput.setText(title)
        if (crypto) editor.radioCrypto.performClick()
        prices.forEachIndexed { i, (price, quantity) ->
            if (i > 0) editor.addRowButton.performClick()
            // The new row must be bound before it can be typed into.
            waitUntil { rows(editor).size == i + 1 }
            typeRow(editor, i, price, quantity)
        }
        editor.saveButton.performClick()
        waitUntil { activity.getCurrentFragment() is MainFragment && listCount(activity) == before + 1 }
        // This lets the list lay out, so card() can find the new holder.
        settle()
    }

    /**
     * This throws ClassCastException if the latest dialog is not a MaterialDialog.
     */
    fun dialog(): MaterialDialog = ShadowDialog.getLatestDialog() as MaterialDialog

    fun press(which: WhichButton) {
        dialog().getActionButton(which).performClick()
        settle()
    }

    /** Taps a row of the latest list dialog. */
    fun pick(index: Int) {
        val list = dialog().getRecyclerView()
        // The dialog's list is measured and laid out by hand, 320 px wide with unbounded height,
        // so every row has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 320, list.measuredHeight)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        settle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> holderBinding(list: RecyclerView, position: Int): T {
        // This waits until the row is laid out; the adapter must tag each item view with its
        // binding, and the unchecked cast fails only where the caller uses it.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.tag as T
    }
}
