/*
 * Binds and acts on a group row in the multi-type list. create inflates folder_item, and bind
 * hands a GroupInfo to bindGroup, which fills in the name, color and count and chooses whether the
 * move or the delete control appears. Layout handlers call showDeleteDialog, showEditDialog,
 * showToast and openGroup. The dialogs write to the database on Dispatchers.IO, then switch to the
 * main thread to update the adapter and, when the current activity is a MainActivity showing a
 * MainFragment, refresh that fragment. Every handler reads the shared groupInfo field, so it acts
 * on whichever group was bound last.
 */
package app.asset.holder

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import app.databinding.FolderItemBinding
import entity.GroupInfo
import app.ui.list.MainViewModel
import com.meldatro.apps.assetmanagementnote.R
import adapter.MultiItemAdapter
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment
import common.utils.AppInfoUtils
import common.utils.ViewUtils
import tracker.ActivityTracker
import ui.colorpicker.GroupEditView
import log.Logger
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupViewHolder(
    parent: ViewGroup,
    view: View,
    binding: ViewDataBinding,
    viewModel: MainViewModel?
) : BaseViewHolder(view), View.OnClickListener, View.OnLongClickListener {

    private val viewModel: MainViewModel? = viewModel
    private val binding: FolderItemBinding = binding as FolderItemBinding
    private var groupInfo: GroupInfo? = null

    init {
        parentView = parent
        context = parent.context
        // Fails with ClassCastException if the parent RecyclerView's adapter is not a
        // MultiItemAdapter, so this holder must only be created for that adapter.
        adapter = (parentView as RecyclerView).adapter as MultiItemAdapter

        setupViews()
        setupListeners()
    }

    private fun setupViews() {
    }

    private fun setupListeners() {
        // A long press on the rename control starts selection through onLongClick.
        binding.renameButton.setOnLongClickListener(this)
    }

    /**
     * Requires a non-null groupInfo with a non-null name, because the !! at the name lookup throws
     * otherwise. The two visibilities set first are always replaced by the status check further
     * down.
     */
    fun bindGroup(groupInfo: GroupInfo?) {
        this.groupInfo = groupInfo

        binding.setVariable(3, groupInfo)
        binding.setVariable(5, this)
        binding.executePendingBindings()

        binding.moveButton.visibility = View.VISIBLE
        binding.deleteButton.visibility = View.VISIBLE

        val groupName = AppInfoUtils.getLocalizedName(context, groupInfo?.name!!)
        binding.nameText.setText(groupName)

        // Color.parseColor throws IllegalArgumentException on a malformed string, so only
        // non-empty values are parsed; an empty color clears the tint a recycled holder may keep.
        if (!TextUtils.isEmpty(groupInfo?.color)) {
            ViewUtils.tintView(binding.iconView, Color.parseColor(groupInfo?.color))
        } else {
            binding.iconView.imageTintList = null
        }

        // The action bar is shown as selected only for type 1 groups, so a recycled row loses that
        // state when it is rebound to a group of another type.
        binding.actionBar.isSelected = groupInfo?.type == 1

        // Wraps the count in parentheses: a count of 5 gives "(5)", and a null count gives
        // "(null)".
        val count = StringBuffer().append("(").append(groupInfo?.count).append(")")
        binding.countText.setText(count.toString())

        // Only status 1 allows deleting this group. The protected group shows the move control
        // instead, whose tap tells that it can't be deleted (showToast).
        if (groupInfo?.status == 1) {
            binding.moveButton.visibility = View.GONE
            binding.deleteButton.visibility = View.VISIBLE
        } else {
            binding.moveButton.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.GONE
        }
    }

    override fun bind(data: Any?) {
        bindGroup(data as GroupInfo?)
    }

    override fun onClick(v: View) {

    }

    override fun onLongClick(view: View?): Boolean {
        if (view == binding.renameButton) {
            // Marks this holder as selected in the adapter's selection helper. Returning false
            // leaves the long press unconsumed.
            adapter?.selectionHelper?.select(this)
        }
        return false
    }

    /**
     * Asks for confirmation, then deletes the group together with its notes. On the main thread
     * the row is removed from the adapter, and MainFragment refreshes its group button state, its
     * groups and its sorted notes. It also selects the first note when the deleted group had type
     * 1.
     */
    fun showDeleteDialog(view: View) {

        context?.let {
            MaterialDialog(it).apply {
                message(R.string.delete_item)
                cancelable(true)
                positiveButton(android.R.string.ok) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // Read at the start of the job, so the type check after the delete uses
                        // the deleted group's value.
                        val type = groupInfo?.type

                        // The group's notes are fetched and logged before the delete. The !! on
                        // their size throws if the database or the result is null, and the group
                        // is then not deleted.
                        val notes = DatabaseManager.getDatabase(this@GroupViewHolder.context)?.getNoteDao()
                            ?.getNotesByGroupId(groupInfo?.id!!)
                        Logger.d("notes : ${notes}")

                        val count = notes?.size!!
                        Logger.d("notes count : ${count}")

                        DatabaseManager.getDatabase(this@GroupViewHolder.context)?.getGroupDao()
                            ?.deleteGroupWithNotes(groupInfo!!)


                        // The adapter and fragment updates touch views, so they run on the main
                        // thread, and only after the delete has finished.
                        withContext(Dispatchers.Main) {
                            adapter?.removeItem(this@GroupViewHolder, 0)

                            if (ActivityTracker.getCurrentActivity() is MainActivity) {
                                val homeFragment = (ActivityTracker.getCurrentActivity() as? MainActivity)?.getCurrentFragment()
                                if (homeFragment is MainFragment) {
                                    homeFragment.updateGroupButtonState()

                                    homeFragment.reloadGroups()

                                    homeFragment.reloadNotesWithSort()

                                    if(type == 1){
                                        homeFragment.selectFirstNote()
                                    }

                                }
                            }
                        }

                    }

                }
                negativeButton(android.R.string.cancel)
                show()
            }
        }
    }

    fun showToast(view: View) {
        AppInfoUtils.showToast(context, context?.getString(R.string.dont_delete_folder))
    }

    /**
     * Opens a bottom sheet holding a GroupEditView for the bound group, which must be non-null. On
     * OK the edited group is saved, copied into the bound groupInfo and its row redrawn, and
     * MainFragment refreshes its header and its sorted notes.
     */
    fun showEditDialog(view: View) {
        context?.let { context ->

            val groupView = GroupEditView(context, groupInfo!!)
            val bottomSheet = BottomSheet(LayoutMode.WRAP_CONTENT)

            MaterialDialog(context, bottomSheet).apply {
                title(R.string.edit_group_dialog_title)
                customView(view = groupView, scrollable = true, horizontalPadding = true)
                positiveButton(android.R.string.ok) { dialog ->

                    CoroutineScope(Dispatchers.IO).launch {

                        val editedGroup = groupView.getGroupInfo()
                        Logger.d("editedGroup : ${editedGroup}")

                        // The update is written first. It is then copied into the shared groupInfo
                        // object so that the rebind started by notifyItemChanged reads the edited
                        // values.
                        DatabaseManager.getDatabase(this@apply.context)?.getGroupDao()?.updateGroup(editedGroup)
                        groupInfo?.copyFrom(editedGroup)

                        withContext(Dispatchers.Main) {
                            // getAdapterPosition is NO_POSITION if the row was detached while the
                            // update ran; there is then no row to refresh.
                            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                                adapter?.notifyItemChanged(getAdapterPosition())
                            }

                            if (ActivityTracker.getCurrentActivity() is MainActivity) {
                                val homeFragment = (ActivityTracker.getCurrentActivity() as? MainActivity)?.getCurrentFragment()
                                if (homeFragment is MainFragment) {
                                    homeFragment.updateHeaderInfo()
                                    homeFragment.reloadNotesWithSort()
                                }
                            }
                        }
                    }
                }
                negativeButton(android.R.string.cancel) {

                }

                // show keyboard
                AppInfoUtils.showKeyboard(context, groupView.getBinding()?.nameView!!)
                show()

                groupView.setMaterialDialog(this)
            }

        }
    }

    /**
     * Acts only on a bound group of type 0, passing it to MainFragment's updateNoteSelection. A
     * missing group or any other type does nothing.
     */
    fun openGroup(view: View) {
        if (groupInfo != null && groupInfo?.type == 0) {
            if (ActivityTracker.getCurrentActivity() is MainActivity) {
                val homeFragment = (ActivityTracker.getCurrentActivity() as? MainActivity)?.getCurrentFragment()
                if (homeFragment is MainFragment) {
                    homeFragment.updateNoteSelection(groupInfo)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, viewModel: MainViewModel?): GroupViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself. The
            // parent's adapter must already be a MultiItemAdapter, or the constructor throws.
            val binding: FolderItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.folder_item,
                parent,
                false
            )
            return GroupViewHolder(parent, binding.root, binding, viewModel)
        }
    }
}
