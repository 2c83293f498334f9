/*
 * Keyword search over the notes. Each query change calls searchNotes, which queries on the IO
 * dispatcher and rebuilds the adapter's rows on Main. A blank keyword skips the database and
 * empties the list. Back always sends RESULT_OK under REQUEST_NOTE_SEARCH, whatever was done here.
 * openNoteDetail and openNoteEditor are public entry points that pass a note on to the viewer or
 * the editor.
 */
package com.meldatro.apps.assetmanagementnote.ui.main.search

import android.app.Activity
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.NoteSearchBinding
import app.model.AssetInfo
import app.ui.list.MainViewModel
import app.ui.list.NoteSwipeDragAdapter
import args.NavArgs
import base.BaseFragment
import com.bumptech.glide.Glide
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import common.utils.AppInfoUtils
import entity.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Searches the notes whose title or description holds the typed keyword, in the main list's sort
 * order. A result opens like a row of the main list; back returns REQUEST_NOTE_SEARCH so the main
 * screen reloads.
 */
class SearchFragment : BaseFragment<NoteSearchBinding, MainViewModel>(R.layout.note_search, MainViewModel::class) {

    private val noteAdapter: NoteSwipeDragAdapter by lazy { NoteSwipeDragAdapter(viewModel, Glide.with(this)) }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // RESULT_OK is sent even when nothing changed, so the main screen always reloads after
            // a search.
            setFragmentResult("REQUEST_NOTE_SEARCH", Bundle().apply { putInt(NavArgs.resultCodeKey(), Activity.RESULT_OK) })
            findNavController().popBackStack()
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        setupToolbar(binding?.toolbar, binding?.titleText)

        binding?.recyclerView?.let { recyclerView ->
            recyclerView.adapter = noteAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.initialize()
            // Only the message is set; the icon, colours and paddings keep AssetInfo's defaults.
            recyclerView.recyclerEmptyData = AssetInfo(getString(R.string.message_searching_empty))
            recyclerView.updateEmptyView()
        }
        // Every change starts its own search, and each one rebuilds the list when it finishes.
        binding?.searchView?.setOnQueryChangedListener { searchNotes(it) }
    }

    fun searchNotes(keyword: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // For example, "   " is blank and gives an empty list without a query. With no
            // database the list is also empty. The NOTE_SORT preference defaults to 1 when it is
            // unset.
            val notes = if (keyword.isBlank()) emptyList()
                else DatabaseManager.getDatabase(context)?.getNoteDao()
                    ?.searchNotes(keyword, AppInfoUtils.getPrefInt(context, "NOTE_SORT", 1)) ?: emptyList()
            withContext(Dispatchers.Main) {
                // Rebuilt on the main thread, like the main list, so the list never sees the rows
                // change before the adapter is told.
                viewModel.buildCalculationItems(noteAdapter.items, notes, true, 0)
                noteAdapter.notifyDataSetChanged()
            }
        }
    }

    fun openNoteDetail(note: Note?) {
        // The note is passed as it is, so a null note reaches the viewer as a missing argument.
        findNavController().navigate(R.id.note_view_fragment, Bundle().apply { putParcelable(NavArgs.noteKey(), note) })
    }

    fun openNoteEditor(note: Note?) {
        // Opens the same editor that the viewer uses, with the same argument key.
        findNavController().navigate(R.id.note_input_fragment, Bundle().apply { putParcelable(NavArgs.noteKey(), note) })
    }
}
