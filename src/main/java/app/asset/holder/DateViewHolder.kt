/*
 * Builds and binds the date row of a multi-type list: create inflates date_item through data
 * binding and hands the binding to the constructor, which ties the holder to its parent
 * RecyclerView and that view's MultiItemAdapter. The adapter then calls bind with a Note. bindData
 * pushes the note, the view model and the holder into the layout, then writes the formatted
 * created and modified dates.
 */
package app.asset.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import app.databinding.DateItemBinding
import entity.Note
import app.ui.list.MainViewModel
import com.meldatro.apps.assetmanagementnote.R
import adapter.MultiItemAdapter
import common.utils.AppInfoUtils

class DateViewHolder(
    parent: ViewGroup,
    view: View,
    binding: ViewDataBinding,
    viewModel: MainViewModel?
) : BaseViewHolder(view), View.OnClickListener {

    private val viewModel: MainViewModel? = viewModel
    private val binding: DateItemBinding = binding as DateItemBinding
    private var dateInfo: Note? = null

    init {
        parentView = parent
        context = parent.context
        // Requires the parent RecyclerView's adapter to be a MultiItemAdapter, otherwise
        // construction throws ClassCastException.
        adapter = (parentView as RecyclerView).adapter as MultiItemAdapter

        setupListeners()
        setupLayout()
    }

    private fun setupListeners() {

    }

    private fun setupLayout() {

    }


    override fun bind(data: Any?) {
        bindData(data as Note?)
    }

    /**
     * Keeps the note in dateInfo and runs the layout expressions at once before overwriting the
     * two date texts, so those explicit texts are what the views show after this call.
     */
    fun bindData(note: Note?) {
        dateInfo = note

        // Raw variable ids must match the generated BR ids in date_item; the viewModel is bound so
        // layout expressions can call the view model.
        binding.setVariable(6, viewModel)
        binding.setVariable(3, note)
        binding.setVariable(5, this)
        binding.executePendingBindings()

        // Both dates use the same pattern from simple_data_format; a null note or a null date
        // passes a null time to formatDate.
        binding.startDateText.text = AppInfoUtils.formatDate(
            note?.createdDate?.time,
            context?.getString(R.string.simple_data_format)
        )
        binding.endDateText.text = AppInfoUtils.formatDate(
            note?.modifiedDate?.time,
            context?.getString(R.string.simple_data_format)
        )
    }

    override fun onClick(v: View) {

    }

    companion object {
        fun create(parent: ViewGroup, viewModel: MainViewModel?): DateViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself; the parent
            // must already have its MultiItemAdapter set, or the constructor throws.
            val binding: DateItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.date_item,
                    parent,
                    false)
            return DateViewHolder(parent, binding.root, binding, viewModel)
        }
    }
}
