/*
 * Shows the main screen: a drawer list of asset groups and a list of notes for the selected group,
 * filtered by the checked tab (popType) and ordered by a stored sort type. Loads run on IO
 * coroutines that replace the notes and groups fields and take cloned baselines in originalNotes
 * and originalGroups. The view model then rebuilds the adapter rows on the main thread, and the
 * header is refreshed. Drags reorder the in-memory lists through SwipeDragListener callbacks. When
 * a drag is released, isNoteOrderChanged or isGroupOrderChanged compares the list with its
 * baseline and saves new order values. onViewReady sets everything up in order, ending with the
 * first load, and results from the input, viewer, search and calendar screens trigger reloads.
 */
package com.meldatro.apps.assetmanagementnote.ui.main.main

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import args.NavArgs
import app.model.AssetInfo
import base.BaseFragment
import base.BaseViewHolder
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.getRecyclerView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import common.utils.AppInfoUtils
import common.utils.ViewUtils
import app.databinding.MainFragmentBinding
import decoration.NoteDecorationHolder
import entity.GroupInfo
import entity.Note
import java.util.Arrays
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.list.MainViewModel
import app.ui.list.NoteSwipeDragAdapter
import app.ui.list.SwipeDragAdapter
import listener.DragStartListener
import listener.SwipeDragListener
import log.Logger
import touch.SwipeDragCallback
import util.ScrollHelper
import notification.NotificationValidator
import ui.colorpicker.GroupEditView

/**
 * Serves as the tab group's checked-change listener, turning each tab into a popType reload, and
 * as a ScrollToTopListener that scrolls the note list to position 0.
 */
class MainFragment : BaseFragment<MainFragmentBinding, MainViewModel>(
    layoutRes = R.layout.fragment_main,
    viewModelClass = MainViewModel::class
), BaseFragment.ScrollToTopListener, RadioGroup.OnCheckedChangeListener {

    /**
     * The current tab's popType, passed to every note reload from this fragment; it stays 0 until
     * onCheckedChanged matches another tab.
     */
    var radioSelection = 0

    /**
     * Both helpers are created in setupRecyclerViews; before that they are null, and the
     * drag-start listeners' safe calls do nothing.
     */
    private var noteTouchHelper: ItemTouchHelper? = null
    private var groupTouchHelper: ItemTouchHelper? = null

    /**
     * Starts at 0, is replaced by the "NOTE_SORT" preference (default 1) in loadSortAndGroups, and
     * is changed later by the sort dialog and resetNoteOrder.
     */
    private var sortType = 0
    /**
     * Created on first access, which happens in setupRecyclerViews; both adapters share the
     * fragment's view model and a Glide request manager tied to this fragment's lifecycle.
     */
    private val noteAdapter: NoteSwipeDragAdapter by lazy { NoteSwipeDragAdapter(viewModel, Glide.with(this)) }
    private val groupAdapter: SwipeDragAdapter by lazy { SwipeDragAdapter(viewModel, Glide.with(this)) }

    /**
     * Notes in display order: each fetch replaces the list, and drags and swipes change it in
     * place. It becomes null when the database or DAO lookup yields null.
     */
    private var notes: MutableList<Note>? = mutableListOf<Note>()

    /**
     * Copies made with clone after each load; they are the baseline that isNoteOrderChanged
     * compares the live list against.
     */
    private var originalNotes: MutableList<Note>? = mutableListOf()

    /**
     * Groups in display order, replaced by loadGroups and selectFirstNote and reordered in place
     * by group drags.
     */
    private var groups: MutableList<GroupInfo>? = mutableListOf<GroupInfo>()

    /**
     * Cloned copies of groups from the last loadGroups, the baseline for isGroupOrderChanged.
     */
    private var originalGroups: MutableList<GroupInfo>? = mutableListOf()

    /**
     * Enabled from construction and registered in onViewReady with this fragment as lifecycle
     * owner. With the drawer open, Back only closes it; otherwise it finishes the activity, and
     * overridePendingTransition(0, 0) drops the exit animation.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.d("isDrawerOpen() : " + isDrawerOpen())
            if (isDrawerOpen()) {
                closeDrawer()
            } else {
                activity?.finish()
                activity?.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Sets up the header's click target; called first in onViewReady.
     */
    private fun initView() {
        // The header's total amount opens the portfolio chart of the selected group.
        binding?.totalAmountText?.setOnClickListener { findNavController().navigate(R.id.asset_portfolio_fragment) }
    }

    /**
     * Makes this fragment the tab group's listener, so every tab change reaches onCheckedChanged.
     */
    private fun setupRadioGroup() {
        bindFragment(this)
        binding?.tabGroup?.setOnCheckedChangeListener(this)
    }

    private fun initViewModel() {
    }

    /**
     * Besides the result listeners, this sets up the toolbar with no elevation. It loads a banner
     * only when the "remove_ads" preference is not true. Last, it builds the lists and starts the
     * first load, in that order, so the adapters are attached before any rows arrive.
     */
    private fun setupFragmentResults() {
        setupToolbar(binding?.headerToolbar, null)
        binding?.headerToolbar?.elevation = 0f

        if (!AppInfoUtils.getPrefBoolean(context, "remove_ads", false)) {
            loadBannerAd()
        }

        // Use the Kotlin extension in the fragment-ktx artifact
        setFragmentResultListener("REQUEST_NOTE_INPUT") { key, bundle ->
            if(bundle.containsKey(NavArgs.resultCodeKey()) && bundle.getInt(NavArgs.resultCodeKey()) == Activity.RESULT_OK) {
                // A 0 ms postDelayed runs the reload on a later main-loop pass, after this
                // callback returns. Only RESULT_OK reloads here; a missing key or any other code
                // leaves the lists as they are.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadGroups()
                    loadNotesAsync(sortType = sortType, popType = radioSelection)
                }, 0)
            }
        }

        // Use the Kotlin extension in the fragment-ktx artifact
        setFragmentResultListener("REQUEST_NOTE_VIEWER") { key, bundle ->
            if(bundle.containsKey(NavArgs.resultCodeKey())) {
                val result = bundle.getInt(NavArgs.resultCodeKey())
                // Unlike note input, both RESULT_OK and RESULT_CANCELED reload here; any other
                // code is only logged.
                when (result) {
                    Activity.RESULT_OK -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadGroups()
                            loadNotesAsync(sortType = sortType, popType = radioSelection)
                        }, 0)
                    }
                    Activity.RESULT_CANCELED -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadGroups()
                            loadNotesAsync(sortType = sortType, popType = radioSelection)
                        }, 0)
                    }
                }
                Logger.d("Activity.RESULT : " + result)
            }
        }

        // Use the Kotlin extension in the fragment-ktx artifact
        setFragmentResultListener("REQUEST_NOTE_SEARCH") { key, bundle ->
            if(bundle.containsKey(NavArgs.resultCodeKey())) {
                val result = bundle.getInt(NavArgs.resultCodeKey())
                // Same handling as the viewer result: OK and CANCELED both reload, and other codes
                // are only logged.
                when (result) {
                    Activity.RESULT_OK -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadGroups()
                            loadNotesAsync(sortType = sortType, popType = radioSelection)
                        }, 0)
                    }
                    Activity.RESULT_CANCELED -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadGroups()
                            loadNotesAsync(sortType = sortType, popType = radioSelection)
                        }, 0)
                    }
                }
                Logger.d("Activity.RESULT : " + result)
            }
        }

        // Use the Kotlin extension in the fragment-ktx artifact
        setFragmentResultListener("REQUEST_NOTE_CALENDAR") { key, bundle ->
            if (bundle.containsKey(NavArgs.resultCodeKey())) {
                val result = bundle.getInt(NavArgs.resultCodeKey())
                // OK and CANCELED both reload, and other codes are ignored; this listener logs
                // nothing.
                when (result) {
                    Activity.RESULT_OK -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadGroups()
                            loadNotesAsync(sortType = sortType, popType = radioSelection)
                        }, 0)
                    }

                    Activity.RESULT_CANCELED -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadGroups()
                            loadNotesAsync(sortType = sortType, popType = radioSelection)
                        }, 0)
                    }
                }
            }
        }

        // Must stay before loadSortAndGroups: its loads notify the adapters set up here.
        setupRecyclerViews()
        loadSortAndGroups()
    }

    private fun setupRecyclerViews() {
        // If the binding is null this view setup is skipped, but the adapter callbacks and touch
        // helpers below are still created.
        binding?.noteRecyclerView?.let { noteRecyclerView ->
            noteRecyclerView.adapter = noteAdapter
            noteRecyclerView.layoutManager = LinearLayoutManager(noteRecyclerView.context, RecyclerView.VERTICAL, false)
            noteRecyclerView.initialize()
            noteRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                // Shows the scroll-to-top arrow once the first visible row is past 0 and hides it
                // at 0; NO_POSITION, as for an empty list, leaves the arrow unchanged.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val lm = noteRecyclerView.layoutManager as LinearLayoutManager
                    val firstPosition = lm.findFirstVisibleItemPosition()

                    if (firstPosition != RecyclerView.NO_POSITION) {
                        if (firstPosition == 0) {
                            binding?.scrollArrow?.setVisibleArrow(View.GONE)
                        } else if (firstPosition > 0) {
                            binding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
                        }
                    }
                }
            })

            // All sizes are converted from dp to pixels for the device density: 10 dp between rows
            // and padding of 10, 60, 10 and 10 dp around the list.
            val bottom = AppInfoUtils.dpToPx(noteRecyclerView.context, 10f)
            val itemDecoration = NoteDecorationHolder(RecyclerView.VERTICAL, bottom)
            itemDecoration.applyPadding(
                noteRecyclerView,
                AppInfoUtils.dpToPx(noteRecyclerView.context, 10f),
                AppInfoUtils.dpToPx(noteRecyclerView.context, 60f),
                AppInfoUtils.dpToPx(noteRecyclerView.context, 10f),
                AppInfoUtils.dpToPx(noteRecyclerView.context, 10f)
            )
            noteRecyclerView.addItemDecoration(itemDecoration)

            // Setup custom empty view for RecyclerView
            val emptyData = AssetInfo(getString(R.string.message_searching_empty))
            emptyData.primaryTextColor = R.color.primary
            noteRecyclerView.recyclerEmptyData = emptyData
        }

        noteAdapter.setCallback(object : SwipeDragListener {

            // Removes the swiped row only from the in-memory notes list; nothing in this callback
            // writes to the database. The size check skips positions past the list's end.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    if (notes?.size!! > position) {
                        notes?.removeAt(position)
                    }
                }
            }

            // viewHolder: 잡고 있는 ViewHolder  target: 넘어갈 ViewHolder
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Moves the held note from `from` to `to` by adjacent swaps. For example, dragging
                // from 1 to 4 swaps (1,2), (2,3) and (3,4), so the note ends at 4 and notes 2–4
                // shift up one place. Swaps whose indexes fall outside the list are skipped.
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                val size = notes?.size

                if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION) {
                    if (from < to) {
                        for (i in from until to) {
                            if (size!! > i && size > i + 1) {
                                Collections.swap(notes, i, i + 1)
                            }
                        }
                    } else {
                        // Downward case: dragging from 4 to 1 swaps (4,3), (3,2) and (2,1).
                        for (i in from downTo to + 1) {
                            if (size!! > i && size > i - 1) {
                                Collections.swap(notes, i, i - 1)
                            }
                        }
                    }
                }
                return false
            }

            // Runs on every drag or swipe state change; only the return to idle, when the row is
            // released, checks the order against the baseline and saves it.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                Logger.d("onSelectedChanged : " + actionState)

                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    Logger.d("onSelectedChanged : " + actionState)

                    if (isNoteOrderChanged) {
                        // The order is saved from a copy taken here on the main thread, so a later
                        // drag or a reload can't change the list while it is written.
                        val notes = this@MainFragment.notes?.toList()
                        // 데이터 저장 작업을 IO 스레드에서 실행
                        CoroutineScope(Dispatchers.IO).launch {
                            // Order values run downward from the top. With 3 notes, positions 0, 1
                            // and 2 get orders 3, 2 and 1. toList copies only the list, so
                            // setOrder also changes the same Note objects held in notes.
                            val count = notes?.size!!
                            for (index in 0 until count) {
                                notes?.get(index)?.setOrder((count - index).toLong())
                            }
                            DatabaseManager.getDatabase(context)?.getNoteDao()?.updateNotes(notes!!)
                        }
                    }
                }
            }
        })

        // The adapter calls this to start a drag; noteTouchHelper is assigned a few lines below,
        // before any touch can arrive.
        noteAdapter.setDragStartListener(object : DragStartListener {
            override fun onStartDrag(viewHolder: BaseViewHolder) {
                noteTouchHelper?.startDrag(viewHolder)
            }
        })

        // SwipeDragCallback drives this adapter, which in turn calls the SwipeDragListener set
        // above.
        val noteTouchCallback: ItemTouchHelper.Callback = SwipeDragCallback(noteAdapter)

        noteTouchHelper = ItemTouchHelper(noteTouchCallback)
        noteTouchHelper!!.attachToRecyclerView(binding?.noteRecyclerView)

        // Set up the same way as the note list, with a 10 dp row gap and padding of 10, 10, 0 and
        // 0 dp.
        binding?.groupRecyclerView?.let { groupRecyclerView ->
            groupRecyclerView.adapter = groupAdapter
            groupRecyclerView.layoutManager = LinearLayoutManager(groupRecyclerView.context, RecyclerView.VERTICAL, false)
            groupRecyclerView.initialize()
            groupRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val lm = groupRecyclerView.layoutManager as LinearLayoutManager
                    lm.findFirstVisibleItemPosition()
                }
            })

            val bottom = AppInfoUtils.dpToPx(groupRecyclerView.context, 10f)
            val itemDecoration = NoteDecorationHolder(RecyclerView.VERTICAL, bottom)
            itemDecoration.applyPadding(
                groupRecyclerView,
                AppInfoUtils.dpToPx(groupRecyclerView.context, 10f),
                AppInfoUtils.dpToPx(groupRecyclerView.context, 10f),
                0,
                0
            )
            groupRecyclerView.addItemDecoration(itemDecoration)

            // Setup custom empty view for RecyclerView
            val emptyData = AssetInfo(getString(R.string.message_group_empty), R.drawable.ic_main_empty)
            emptyData.primaryTextColor = R.color.primary
            groupRecyclerView.recyclerEmptyData = emptyData
        }

        groupAdapter.setCallback(object : SwipeDragListener {

            // Removes the swiped group only from the in-memory groups list; positions past the end
            // are ignored.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    if (groups?.size!! > position) {
                        groups?.removeAt(position)
                    }
                }
            }

            // viewHolder: 잡고 있는 ViewHolder  target: 넘어갈 ViewHolder
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Same adjacent-swap walk as the note list, applied to groups.
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                val size = groups?.size

                if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION) {
                    if (from < to) {
                        for (i in from until to) {
                            if (size!! > i && size > i + 1) {
                                Collections.swap(groups, i, i + 1)
                            }
                        }
                    } else {
                        for (i in from downTo to + 1) {
                            if (size!! > i && size > i - 1) {
                                Collections.swap(groups, i, i - 1)
                            }
                        }
                    }
                }
                return false
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                Logger.d("onSelectedChanged : " + actionState)

                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    Logger.d("onSelectedChanged : " + actionState)

                    // With 4 groups, positions 0–3 get orders 4, 3, 2 and 1. Here the live groups
                    // list is read from the IO thread, not a copy.
                    if (isGroupOrderChanged) {
                        // 데이터 저장 작업을 IO 스레드에서 실행
                        CoroutineScope(Dispatchers.IO).launch {
                            val count = groups?.size!!
                            for (index in 0 until count) {
                                groups?.get(index)?.setOrder(count - index)
                            }
                            DatabaseManager.getDatabase(context)?.getGroupDao()?.updateGroups(groups!!)
                        }
                    }
                }
            }
        })

        // Forwards the adapter's drag request to groupTouchHelper, which is assigned just below.
        groupAdapter.setDragStartListener(object : DragStartListener {
            override fun onStartDrag(viewHolder: BaseViewHolder) {
                groupTouchHelper?.startDrag(viewHolder)
            }
        })

        val groupTouchCallback: ItemTouchHelper.Callback = SwipeDragCallback(groupAdapter)

        groupTouchHelper = ItemTouchHelper(groupTouchCallback)
        groupTouchHelper!!.attachToRecyclerView(binding?.groupRecyclerView)
    }

    /**
     * Does nothing when the binding is gone; otherwise ScrollHelper scrolls the note list.
     */
    private fun scrollToPosition(position: Int) {
        binding?.noteRecyclerView?.let { recyclerView ->
            ScrollHelper.scrollTo(recyclerView, position)
        }
    }

    fun closeDrawer() {
        binding?.drawerLayout?.closeDrawer(GravityCompat.START)
    }

    /**
     * Public entry point that re-reads the groups from the database.
     */
    fun reloadGroups() {
        loadGroups()
    }

    /**
     * Reloads the notes with the current sort and tab.
     */
    fun reloadNotesWithSort() {
        loadNotesAsync(sortType = sortType, popType = radioSelection)
    }

    /**
     * The sort is read before the note load, so the first load uses the saved sort. Groups and
     * notes load in separate coroutines, so either may finish first.
     */
    fun loadSortAndGroups() {
        loadGroups()
        sortType = AppInfoUtils.getPrefInt(context, "NOTE_SORT", 1)
        loadNotesAsync(sortType = sortType, popType = radioSelection)
    }

    /**
     * Each call runs on its own coroutine. The header update at the end sums whatever notes are
     * loaded at that moment, which can still be the previous list.
     */
    private fun loadGroups() {
        CoroutineScope(Dispatchers.IO).launch {
            groups = DatabaseManager.getDatabase(context)?.getGroupDao()?.getAllGroups()
            // Resets the baseline, so the next group drag is compared with the order just read.
            originalGroups = groups?.map { it.clone() }?.toMutableList()
            withContext(Dispatchers.Main) {
                // Rebuilt on the main thread, as the note rows are.
                viewModel.buildAssetItems(groupAdapter.getItems(), groups)
                updateGroupButtonState()
                groupAdapter.setEnabled(true)
                groupAdapter.notifyDataSetChanged()
                updateHeaderInfo()
            }
        }
    }

    /**
     * Defaults are sortType 0 and popType 0; every caller in this fragment passes sortType and
     * radioSelection explicitly.
     */
    fun loadNotesAsync(fetch: Boolean = true, sortType: Int = 0, popType: Int = 0) {
        CoroutineScope(Dispatchers.IO).launch {
            // When fetch is false the notes are not fetched again. The current in-memory list is
            // then rebuilt and its baseline reset.
            if (fetch) {
                // The result is null if the database or DAO is null. The later !! uses of notes
                // then throw.
                notes = DatabaseManager.getDatabase(context)?.getNoteDao()?.getSelectedGroupNotes(sortType, popType)
                Logger.d("# notes size : " + notes?.size.toString())
            }

            // Every load resets the note baseline, so isNoteOrderChanged compares only with the
            // latest loaded order.
            originalNotes = notes?.map { it.clone() }?.toMutableList()

            withContext(Dispatchers.Main) {
                // The rows are rebuilt on the main thread, so a layout pass never sees them change
                // before the adapter is told.
                viewModel.buildCalculationItems(noteAdapter.getItems(), notes, true, popType)
                // Afterwards the delete-all button state, the adapter and the header all reflect
                // the new notes.
                updateDeleteAllButton()
                noteAdapter.setEnabled(true)
                noteAdapter.notifyDataSetChanged()
                onNotesUpdated()
            }
        }
    }

    fun updateGroupButtonState() {
        val size = groups?.size
        // Enable rules: null size enables the searchButton, zero groups disables it, and a single group
        // disables it only when its name is "text_for_default_group".
        if (size == null || size != 0) {
            binding?.searchButton?.let { searchButton ->
                if (size != null && size == 1) {
                    // A null name makes the Kotlin String?.equals return false here, so a single
                    // group with a null name leaves the button enabled.
                    searchButton.isEnabled = !groups?.get(0)?.name.equals("text_for_default_group")
                } else {
                    searchButton.isEnabled = true
                }
            }
        } else {
            binding?.searchButton?.isEnabled = false
        }
    }

    /**
     * Closes a drawer left open when the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        if (isDrawerOpen()) {
            closeDrawer()
        }
    }

    /**
     * The back callback is registered before setup. setupFragmentResults runs last because it
     * starts the first load.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        getActivityOrNull()
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        initView()
        setupRadioGroup()
        initViewModel()
        setupFragmentResults()
    }

    /**
     * False when the binding or drawer layout is missing.
     */
    fun isDrawerOpen(): Boolean {
        val drawerLayout = binding?.drawerLayout
        return drawerLayout?.isDrawerOpen(GravityCompat.START) ?: false
    }

    /**
     * Each argument is put in the bundle only when non-null; with neither, the editor opens with
     * an empty bundle, as from openNoteInput.
     */
    fun navigateToNoteEditor(note: Note? = null, newNote: Note? = null) {
        val bundle = Bundle()
        note?.let {
            bundle.putParcelable(NavArgs.noteKey(), it)
        }
        newNote?.let {
            bundle.putParcelable(NavArgs.newNoteKey(), it)
        }
        findNavController().navigate(R.id.note_input_fragment, bundle)
    }

    /**
     * The note is put in the bundle even when null.
     */
    fun openNoteDetail(note: Note?) {
        val bundle = Bundle()
        bundle.putParcelable(NavArgs.noteKey(), note)
        findNavController().navigate(R.id.note_view_fragment, bundle)
    }

    /**
     * Checked on every start, so turning the "remove_ads" preference on hides the ad container and
     * its button at the next start. The banner itself is requested only during view setup.
     */
    override fun onStart() {
        super.onStart()

        val removeAds = AppInfoUtils.getPrefBoolean(context, "remove_ads", false)
        Logger.d("removeAds : " + removeAds)
        if (removeAds) {
            // 광고가 없는 경우 관련 UI 처리
            binding?.adContainer?.visibility = View.GONE
            binding?.removeAdsButton?.visibility = View.GONE
        }
    }

    fun openNoteInput() {
        val bundle = Bundle()
        findNavController().navigate(R.id.note_input_fragment, bundle)
    }

    /**
     * The group editor receives the note under the same key as the viewer.
     */
    fun openGroupEditor(note: Note?) {
        val bundle = Bundle()
        bundle.putParcelable(NavArgs.noteKey(), note)
        findNavController().navigate(R.id.group_editor_fragment, bundle)
    }

    // ========================================================================
    // Click Handlers
    // ========================================================================

    fun onAddNoteClick(view: View?) {
        // The editor opens only when the DAO returns a selected group id; with no selection or no
        // database, nothing happens. The query runs on the calling main thread.
        DatabaseManager.getDatabase(context)?.getGroupDao()?.getSelectedGroupId()?.let {
            navigateToNoteEditor()
        }
    }

    fun onDrawerToggleClick(view: View) {
        binding?.drawerLayout?.openDrawer(GravityCompat.START)
    }

    fun onCreateClick(view: View) {
        openNoteInput()
    }

    /**
     * Opens a bottom sheet holding a GroupEditView; on OK the entered group is inserted on an IO
     * coroutine and the groups reload.
     */
    fun onAddGroupClick(view: View?) {
        context?.let { c ->
            val groupNameConfirmInputView = GroupEditView(c)
            val materialDialog = MaterialDialog(c, BottomSheet(LayoutMode.WRAP_CONTENT))
            materialDialog.title(R.string.title_group_edit)
            materialDialog.customView(view = groupNameConfirmInputView, scrollable = true, horizontalPadding = true)
            materialDialog.positiveButton(android.R.string.ok) { dialog ->
                CoroutineScope(Dispatchers.IO).launch {
                    val info = groupNameConfirmInputView.getGroupInfo()
                    Logger.d("groupInfo : " + info)
                    // When the last loaded list has no groups, the new group is marked selected,
                    // so the first group becomes the current one.
                    if (groups?.size == 0) {
                        info.isSelected = 1
                    }
                    val id = DatabaseManager.getDatabase(materialDialog.context)?.getGroupDao()?.insertGroup(info)
                    Logger.d("id : " + id)
                    // Reloads unless the insert returns 0; a null id, when the database or DAO is
                    // null, also reloads. For example, id 5 reloads and id 0 does not.
                    if (id == null || id != 0L) {
                        loadGroups()
                    }
                }
            }
            materialDialog.negativeButton(android.R.string.cancel) { }

            // nameView is force-unwrapped, so a null binding in the edit view throws here.
            AppInfoUtils.showKeyboard(c, groupNameConfirmInputView.binding?.nameView!!)
            materialDialog.show()

            // The positive button is disabled after show(), and then the dialog is handed to the
            // edit view.
            materialDialog.getActionButton(WhichButton.POSITIVE).isEnabled = false
            groupNameConfirmInputView.setMaterialDialog(materialDialog)
        }
    }

    /**
     * Asks for confirmation, deletes every note in the database, and then reloads notes and
     * groups. Each reload starts its own coroutine.
     */
    fun onDeleteAllClick(view: View) {
        context?.let { c ->
            val materialDialog = MaterialDialog(c)
            materialDialog.message(R.string.message_empty_note)
            materialDialog.cancelable(true)
            materialDialog.positiveButton(android.R.string.ok) {
                CoroutineScope(Dispatchers.IO).launch {
                    //모든 Note 삭제
                    DatabaseManager.getDatabase(materialDialog.context)?.getNoteDao()?.deleteAllNotes()
                    loadNotesAsync(sortType = sortType, popType = radioSelection)
                    loadGroups()
                }
            }
            materialDialog.negativeButton(android.R.string.cancel)
            materialDialog.show()
        }
    }

    /**
     * Opens the search screen with no arguments; its result is handled by the
     * "REQUEST_NOTE_SEARCH" listener.
     */
    fun onSearchClick(v: View) {
        val bundle = Bundle()
        findNavController().navigate(R.id.note_search_fragment, bundle)
    }

    /**
     * Confirms with the same message as delete-all and then resets the groups. selectFirstNote
     * goes through updateNoteSelection, which already reloads groups and notes, so the two calls
     * after it load them again.
     */
    fun onDeleteGroupClick(view: View) {
        context?.let { c ->
            val materialDialog = MaterialDialog(c)
            materialDialog.message(R.string.message_empty_note)
            materialDialog.cancelable(true)
            materialDialog.positiveButton(android.R.string.ok) {
                CoroutineScope(Dispatchers.IO).launch {
                    val allNotes = DatabaseManager.getDatabase(materialDialog.context)?.getNoteDao()?.getAllNotes()
                    Logger.d("notes : " + allNotes)
                    Logger.d("notes count : " + allNotes?.size!!)
                    DatabaseManager.getDatabase(materialDialog.context)?.getGroupDao()?.resetGroups()
                    // The selection is stored before the reloads read the groups, and on the main
                    // thread, as it closes the drawer and fills the header.
                    withContext(Dispatchers.Main) { selectFirstNote() }
                    loadGroups()
                    reloadNotesWithSort()
                }
            }
            materialDialog.negativeButton(android.R.string.cancel)
            materialDialog.show()
        }
    }

    /**
     * The choice index is used as sortType, so the order of R.array.sortNote must match what
     * getSelectedGroupNotes expects. Choosing clears the manual order, stores the index as
     * "NOTE_SORT" and reloads.
     */
    fun onSortClick(view: View) {
        context?.let { c ->
            val sortDialog = MaterialDialog(c)
            sortDialog.title(R.string.md2_title_sort_note)

            sortDialog.listItemsSingleChoice(res = R.array.sortNote, initialSelection = sortType,
                selection = { dialog, index, text ->
                    Logger.d("index : %d, text : %s", index, text)

                    CoroutineScope(Dispatchers.IO).launch {
                        resetNoteOrder()
                        // Overwrites the 1 that resetNoteOrder has just set.
                        sortType = index
                        AppInfoUtils.putPrefInt(sortDialog.context, "NOTE_SORT", index)
                        loadNotesAsync(sortType = index, popType = radioSelection)
                    }
                })
            sortDialog.positiveButton(android.R.string.ok) { dialog -> }
            sortDialog.negativeButton(android.R.string.cancel)
            sortDialog.getRecyclerView().scrollToPosition(sortType) // 현재 선택 항목 표시
            sortDialog.show()
        }
    }

    /**
     * Sets the order of every loaded note to 0 and saves it, so a manual drag order does not carry
     * over into the new sort. It also sets sortType to 1.
     */
    private fun resetNoteOrder() {
        sortType = 1
        // Saved from a copy, as after a drag: the reload that follows replaces notes meanwhile.
        val notes = this.notes?.toList()
        CoroutineScope(Dispatchers.IO).launch {
            val nSize = notes?.size!!
            for (i in 0 until nSize) {
                val note = notes?.get(i)
                note?.setOrder(0L)
            }
            DatabaseManager.getDatabase(context)?.getNoteDao()?.updateNotes(notes!!)
        }
    }

    /**
     * Makes the first group returned by the DAO the selected one. With no groups, updateHeaderInfo
     * returns at once and the header keeps its old text.
     */
    fun selectFirstNote() {
        // The callers have just deleted groups, so the list is read again instead of the last load's.
        groups = DatabaseManager.getDatabase(context)?.getGroupDao()?.getAllGroups()
        if (groups?.size!! > 0) {
            updateNoteSelection(groups?.get(0))
        } else {
            updateHeaderInfo()
        }
    }

    /**
     * Marks only the group with a matching id as selected. For example, ids [3, 7, 9] with group 7
     * give isSelected [0, 1, 0]; a null group matches only groups whose id is null. It then saves,
     * reloads the groups, closes the drawer and reloads the notes.
     */
    fun updateNoteSelection(group: GroupInfo?) {
        val count = groups?.size!!
        for (i in 0 until count) {
            val matches = group?.id == groups?.get(i)?.id
            groups?.get(i)?.isSelected = if(matches) 1 else 0
        }

        // This touches the database from the caller's thread, the main thread.
        DatabaseManager.getDatabase(context)?.getGroupDao()?.updateGroups(groups!!)
        loadGroups()
        closeDrawer()
        reloadNotesWithSort()
    }

    /**
     * Nothing changes when the loaded group list is empty.
     */
    fun updateHeaderInfo() {
        if(groups?.size == 0) {
            return
        }

        // The selected group is read from the DAO on the calling thread. Its name, note count and
        // color fill the header.
        val selectedGroup = DatabaseManager.getDatabase(context)?.getGroupDao()?.getSelectedGroup()
        binding?.groupNameText?.text = AppInfoUtils.getLocalizedName(context, selectedGroup?.name)

        // The total is the sum of the amounts of the notes currently loaded, that is, the selected
        // group and tab. For example, amounts 100 and 250 show formatPrice(350). notes is
        // force-unwrapped, so a null list throws.
        val sBuilderAmount = StringBuffer()
            .append(AppInfoUtils.formatPrice(notes?.map { it.amount }?.toMutableList()?.sum()!!))
        binding?.totalAmountText?.text = sBuilderAmount.toString()

        // The count comes from the group record, not from the size of the loaded list.
        val sBuilderNoteCount = StringBuffer()
            .append(selectedGroup?.noteCount)
        binding?.noteCountText?.text = sBuilderNoteCount.toString()

        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException for other non-empty text.
        if (!TextUtils.isEmpty(selectedGroup?.color)) {
            ViewUtils.tintView(binding?.groupIcon!!, Color.parseColor(selectedGroup?.color))
        }
    }

    /**
     * Ignores events from other radio groups.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The tabs map to popType values: all = 0, stock = 1, crypto = 2. An unmatched id
        // keeps the previous selection but still reloads.
        if (group == binding?.tabGroup) {
            if (binding?.radioAll != null && checkedId == binding?.radioAll!!.id) {
                radioSelection = 0
            } else if (binding?.radioStock != null && checkedId == binding?.radioStock!!.id) {
                radioSelection = 1
            } else if (binding?.radioCrypto != null && checkedId == binding?.radioCrypto!!.id) {
                radioSelection = 2
            }
            loadNotesAsync(sortType = sortType, popType = radioSelection)
        }
    }

    /**
     * Disabled only for an empty list; a null list counts as non-empty and leaves the button
     * enabled.
     */
    fun updateDeleteAllButton() {
        binding?.deleteAllButton?.let {
            it.isEnabled = notes?.size != 0
        }
    }

    /**
     * True only when NotificationValidator.isEqual reports a difference, there are at least two
     * groups, and the sequence of names differs from the baseline. For example, baseline [A, B, C]
     * and current [B, A, C] give true; a change that leaves the name order unchanged gives false.
     */
    val isGroupOrderChanged: Boolean
        get() {
            val checkCount = if (!NotificationValidator.isEqual(originalGroups, groups) && groups?.size!! > 1) {
                val originalNames = originalGroups?.map { it.name }?.toMutableList() as ArrayList<String>
                val currentNames = groups?.map { it.name }?.toMutableList() as ArrayList<String>
                if (Arrays.equals(originalNames.toArray(), currentNames.toArray())) 0 else 1
            } else {
                0
            }
            Logger.d("check count : " + checkCount)
            return checkCount != 0
        }

    val isNoteOrderChanged: Boolean
        get() {
            // Notes are matched by title + content. For example, titles "a" and "ab" with contents
            // "bc" and "c" both give "abc", so swapping those two notes reads as no change.
            val checkCount = if (!NotificationValidator.isEqual(originalNotes, notes) && notes?.size!! > 1) {
                val originalKeys = originalNotes?.map { it.title + it.content }?.toMutableList() as ArrayList<String>
                val currentKeys = notes?.map { it.title + it.content }?.toMutableList() as ArrayList<String>
                if (Arrays.equals(originalKeys.toArray(), currentKeys.toArray())) 0 else 1
            } else {
                0
            }
            Logger.d("check count : " + checkCount)
            return checkCount != 0
        }

    private fun onNotesUpdated() {
        // The header's total amount is summed from the notes just loaded.
        updateHeaderInfo()
    }

    // ========================================================================
    // Ad
    // ========================================================================
    private fun loadBannerAd() {
        // The container is emptied first, so repeated calls leave one banner. The listener only
        // logs ad events.
        context?.let { c ->
            binding?.adContainer?.removeAllViews()
            val bannerAdView = AdView(c)
            bannerAdView.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    Logger.d("onAdClosed")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Logger.d("onAdFailedToLoad")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Logger.d("onAdImpression")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Logger.d("onAdLoaded")
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    Logger.d("onAdOpened")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Logger.d("onAdClicked")
                }
            }

            // The size comes from the host activity. The unit id is looked up by name through
            // getLocalizedName.
            bannerAdView.setAdSize(AppInfoUtils.getAdSize(requireActivity()))
            bannerAdView.setAdUnitId(AppInfoUtils.getLocalizedName(c, "admob_banner_ad_unitId"))
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // 광고를 중앙에 위치시킴
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            binding?.adContainer?.addView(bannerAdView, params)

            // 광고 요청
            val adRequest: AdRequest = AdRequest.Builder().build()

            // 광고 로드
            bannerAdView.loadAd(adRequest)
        }
    }

    /**
     * The host must be MainActivity; any other host makes this cast throw ClassCastException.
     */
    fun onRemoveAdsClick(view: View) {
        (baseActivity as MainActivity).onClickRemoveAds(view)
    }

    /**
     * Delegates to MainActivity with the same cast.
     */
    fun onSettingClick(view: View) {
        (baseActivity as MainActivity).onClickSetting(view)
    }

    /**
     * Scrolls the note list to its first row through ScrollHelper.
     */
    override fun scrollToTop() {
        scrollToPosition(0)
    }
}
