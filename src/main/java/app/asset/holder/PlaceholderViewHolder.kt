/*
 * Provides the loading row of the multi-type list. create inflates the progress layout, and the
 * constructor keeps the parent RecyclerView, its context and, when present, its MultiItemAdapter.
 * bind checks the type of the row's data, then binds the layout with no item and with the holder
 * itself, running the bindings at once.
 */
package app.asset.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import app.data.PlaceholderItem
import app.databinding.ProgressBinding
import log.Logger
import com.meldatro.apps.assetmanagementnote.R
import adapter.MultiItemAdapter

class PlaceholderViewHolder(
    parent: ViewGroup,
    view: View,
    binding: ViewDataBinding
) : BaseViewHolder(view), View.OnClickListener {

    private val binding: ProgressBinding = binding as ProgressBinding

    init {
        parentView = parent
        context = parent.context
        // Unlike the other holders, a non-MultiItemAdapter parent is tolerated here and
        // adapter is left unset instead of throwing.
        if ((parentView as RecyclerView).adapter is MultiItemAdapter) {
            adapter = (parentView as RecyclerView).adapter as MultiItemAdapter
        } else {
            (parentView as RecyclerView).adapter
        }

        setupListeners()
        setupLayout()
    }

    private fun setupListeners() {
    }

    /** The placeholder row's data must be a PlaceholderItem (or missing). */
    private fun ensureData(data: Any?): PlaceholderItem? = data as PlaceholderItem?

    fun onItemClick(view: View) {
    }

    private fun setupLayout() {

    }

    override fun bind(data: Any?) {
       // Throws ClassCastException when the adapter passes data of another type; the checked value
       // is not passed on to bindData.
       ensureData(data)
       bindData(null)
    }

    /**
     * Sets both layout variables and runs the expressions immediately, so the row's views are up
     * to date before it is drawn.
     */
    fun bindData(item: PlaceholderItem?) {
        binding.setVariable(3, item)
        binding.setVariable(5, this)
        binding.executePendingBindings()

        Logger.d(item?.title)

        if (!TextUtils.isEmpty(item?.title) && item?.title == "0") {
            // title이 "0"일 때는 따로 처리하지 않는다
        }
    }

    override fun onClick(v: View) {

    }

    companion object {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            // attachToRoot is false because RecyclerView adds the row view itself. Unlike the date
            // and group rows, no view model is passed.
            val binding: ProgressBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.progress,
                parent,
                false
            )
            return PlaceholderViewHolder(parent, binding.root, binding)
        }
    }
}
