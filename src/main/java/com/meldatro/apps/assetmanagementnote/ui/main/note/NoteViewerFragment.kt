/*
 * Shows one note and returns whether it changed. onViewReady reads the note from the arguments,
 * and showNote fills the adapter's rows through the view model. An edit screen that returns
 * RESULT_OK under REQUEST_NOTE_INPUT, a swipe refresh, or a delete all feed note and changed.
 * reloadNote and deleteNote do their database work on the IO dispatcher and switch to Main before
 * touching the views. navigateBack turns changed into the result code.
 */
package com.meldatro.apps.assetmanagementnote.ui.main.note

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.NoteViewerBinding
import app.ui.list.MainViewModel
import app.ui.list.NoteSwipeDragAdapter
import args.NavArgs
import base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.bumptech.glide.Glide
import com.fasterxml.jackson.core.type.TypeReference
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.data.CalculationData
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import common.utils.AppInfoUtils
import common.utils.JsonUtils
import entity.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows one note (passed under NavArgs.noteKey()): its calculation summary and its dates, with
 * back, edit, delete, share and a menu of the same actions. Back returns REQUEST_NOTE_VIEWER,
 * RESULT_OK when the note changed or was deleted and RESULT_CANCELED otherwise.
 */
class NoteViewerFragment : BaseFragment<NoteViewerBinding, MainViewModel>(R.layout.note_viewer, MainViewModel::class) {

    /**
     * Null when the argument is missing. The reload and the delete then return at once, while the
     * other actions carry the null along.
     */
    private var note: Note? = null
    /**
     * Once set by an edit result or a delete, it stays true for the rest of this screen.
     */
    private var changed = false

    private val noteAdapter: NoteSwipeDragAdapter by lazy { NoteSwipeDragAdapter(viewModel, Glide.with(this)) }

    /**
     * Always enabled, so system back also goes through navigateBack and sends the result. Because
     * it is tied to the view lifecycle, it is removed with the view.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        // The typed getParcelable exists from API 33. Older versions use the untyped call, and the
        // safe cast turns a wrong type into null.
        note = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(NavArgs.noteKey(), Note::class.java)
        } else {
            arguments?.getParcelable(NavArgs.noteKey()) as? Note
        }

        // Any other code, such as RESULT_CANCELED, leaves both the note and changed untouched.
        setFragmentResultListener("REQUEST_NOTE_INPUT") { _, bundle ->
            if (bundle.getInt(NavArgs.resultCodeKey()) == Activity.RESULT_OK) {
                changed = true
                reloadNote()
            }
        }

        binding?.recyclerView?.adapter = noteAdapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.swipeRefresh?.setOnRefreshListener { reloadNote() }
        showNote()
    }

    private fun showNote() {
        binding?.titleText?.text = note?.title
        viewModel.buildDetailItems(noteAdapter.items, note)
        // buildDetailItems changes the adapter's list in place, so the adapter must be told
        // afterwards.
        noteAdapter.notifyDataSetChanged()
    }

    /** Reads the note again from the database, e.g. after it was edited. */
    private fun reloadNote() {
        val current = note ?: return
        CoroutineScope(Dispatchers.IO).launch {
            // Finds the note by loading its group and matching the id. If no database is available
            // or the note is gone, the current copy is kept.
            val stored = DatabaseManager.getDatabase(context)?.getNoteDao()
                ?.getNotesByGroupId(current.groupId)?.firstOrNull { it.id == current.id }
            withContext(Dispatchers.Main) {
                note = stored ?: current
                binding?.swipeRefresh?.isRefreshing = false
                showNote()
            }
        }
    }

    fun handleClick(view: View) {
        // Compares the clicked view with the binding's views. With no binding, no branch matches
        // and the click does nothing.
        when (view) {
            binding?.backButton -> navigateBack()
            binding?.editButton -> editNote()
            binding?.deleteButton -> deleteNote()
            binding?.shareButton -> shareNote()
            binding?.menuButton -> showMenu()
        }
    }

    private fun navigateBack() {
        val bundle = Bundle().apply {
            // For example, after a successful edit or a delete, the code is RESULT_OK; after only
            // viewing the note, it is RESULT_CANCELED.
            putInt(NavArgs.resultCodeKey(), if (changed) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        }
        // The result is set before popping, so the previous screen's listener gets it when it is
        // active again.
        setFragmentResult("REQUEST_NOTE_VIEWER", bundle)
        findNavController().popBackStack()
    }

    private fun editNote() {
        findNavController().navigate(R.id.note_input_fragment, Bundle().apply { putParcelable(NavArgs.noteKey(), note) })
    }

    private fun deleteNote() {
        val current = note ?: return
        MaterialDialog(requireContext())
            .message(R.string.message_delete_note)
            .positiveButton(android.R.string.ok) {
                // Runs only after the user confirms. Setting changed before navigateBack makes the
                // result RESULT_OK.
                CoroutineScope(Dispatchers.IO).launch {
                    DatabaseManager.getDatabase(context)?.getNoteDao()?.deleteNote(current)
                    withContext(Dispatchers.Main) {
                        changed = true
                        navigateBack()
                    }
                }
            }
            .negativeButton(android.R.string.cancel)
            .show()
    }

    private fun resultText(): String {
        // Missing or unparsable JSON leaves calculation null. The text is then the title followed
        // by an empty line.
        val calculation = try {
            JsonUtils.getInstance()?.fromJson(note?.calculationJson, object : TypeReference<CalculationData>() {})
        } catch (e: Exception) {
            null
        }
        return StringBuffer().append(note?.title ?: "").append("\n")
            .append(calculation?.getCalculationResultShareText() ?: "").toString()
    }

    private fun shareNote() {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, resultText())
        }
        startActivity(Intent.createChooser(send, note?.title))
    }

    private fun showMenu() {
        MaterialDialog(requireContext()).listItems(res = R.array.note_viewer_menu) { _, index, _ ->
            when (index) {
                0 -> editNote()
                1 -> deleteNote()
                2 -> shareNote()
                3 -> AppInfoUtils.copyToClipboard(context, resultText())
            }
        }.show()
    }
}
