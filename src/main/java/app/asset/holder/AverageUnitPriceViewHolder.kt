/*
 * Drives one row of the average-unit-price list. The row is the list entry at this holder's
 * adapter position in the bound CalculationData. A single text watcher on all three inputs writes
 * them back into that entry, recomputes its amount and rate of return, shows them, and pushes the
 * whole list to the view model. bind refills the inputs under the isBinding flag and turns editing
 * on or off from the adapter's editable state. Removing a row is handed to the NoteInputFragment
 * of the current MainActivity.
 */
package app.asset.holder

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import adapter.MultiItemAdapter
import app.databinding.CalculationBinding
import app.ui.list.MainViewModel
import base.BaseViewHolder
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.data.AssetData
import com.meldatro.apps.assetmanagementnote.data.CalculationData
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment
import common.utils.AppInfoUtils
import java.text.DecimalFormat
import tracker.ActivityTracker

/**
 * One row of the editor: the unit price, quantity and current price of the entry at this row's
 * position in the calculation. Every change updates the entry, shows the row's amount, and hands
 * the entries to the view model, which the editor observes for its totals.
 */
class AverageUnitPriceViewHolder(
    parent: ViewGroup,
    view: View,
    binding: ViewDataBinding,
    private val viewModel: MainViewModel?
) : BaseViewHolder(view) {

    /**
     * create always passes a CalculationBinding; any other binding throws ClassCastException here.
     */
    private val binding: CalculationBinding = binding as CalculationBinding
    private var calculationData: CalculationData? = null
    private var isBinding = false

    /**
     * Sets parentView, context and adapter, which are inherited fields. The parent must be a
     * RecyclerView whose adapter is a MultiItemAdapter, otherwise construction throws.
     */
    init {
        parentView = parent
        context = parent.context
        adapter = (parent as RecyclerView).adapter as MultiItemAdapter

        // One watcher is shared by all three inputs, so an edit to any of them rereads all three.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // While bind fills the inputs, each setText would fire this watcher and write the
                // previous row's stale values into the new row. The flag suppresses that.
                if (!isBinding) {
                    updateRow()
                }
            }
        }
        this.binding.unitPriceInput.addTextChangedListener(watcher)
        this.binding.quantityInput.addTextChangedListener(watcher)
        this.binding.sellingPriceInput.addTextChangedListener(watcher)
    }

    override fun bind(data: Any?) {
        // Null data is allowed: currentRow then returns null, and bind stops after the
        // data-binding step.
        calculationData = data as CalculationData?
        binding.setVariable(3, calculationData)
        binding.setVariable(5, this)
        // Applies the bound variables right away rather than waiting for the next frame.
        binding.executePendingBindings()

        // With no entry at this position, for example NO_POSITION or past the end of the list, the
        // inputs and buttons are left as they were.
        val row = currentRow() ?: return
        isBinding = true
        binding.unitPriceInput.setText(inputText(row.unitPrice))
        binding.quantityInput.setText(inputText(row.quantity))
        binding.sellingPriceInput.setText(inputText(row.sellingPrice))
        isBinding = false

        // A null adapter, or one that is not editable, makes the row read-only and hides both
        // buttons.
        val editable = adapter?.isEditable == true
        binding.unitPriceInput.isEnabled = editable
        binding.quantityInput.isEnabled = editable
        binding.sellingPriceInput.isEnabled = editable
        binding.removeButton.visibility = if (editable) View.VISIBLE else View.GONE
        binding.resetButton.visibility = if (editable) View.VISIBLE else View.GONE

        showResult(row)
        // Runs on every bind, so the view model receives the list each time a row is bound again.
        // The list is non-null here because currentRow succeeded.
        viewModel?.setAveragePriceList(calculationData!!.averageUnitPriceList)
    }

    /** Removes this row's entry from the editor. */
    fun onRemoveClick(view: View) {
        val fragment = (ActivityTracker.getCurrentActivity() as? MainActivity)?.getCurrentFragment()
        // The click is ignored unless the current activity is a MainActivity showing a
        // NoteInputFragment, and it is also ignored while the holder has no adapter position.
        if (fragment is NoteInputFragment && adapterPosition != RecyclerView.NO_POSITION) {
            fragment.removeAveragePrice(adapterPosition)
        }
    }

    /** Empties this row's inputs. */
    fun onClearClick(view: View) {
        // Each setText fires the watcher, so updateRow runs three times, and only the last run
        // sees all three inputs empty.
        binding.unitPriceInput.setText("")
        binding.quantityInput.setText("")
        binding.sellingPriceInput.setText("")
    }

    /**
     * getOrNull returns null for NO_POSITION (-1) or an index past the end of the list, instead of
     * throwing.
     */
    private fun currentRow(): AssetData? = calculationData?.averageUnitPriceList?.getOrNull(adapterPosition)

    private fun updateRow() {
        val row = currentRow() ?: return
        row.unitPrice = binding.unitPriceInput.numericValue
        row.quantity = binding.quantityInput.numericValue
        row.sellingPrice = binding.sellingPriceInput.numericValue
        // For example, a unit price of 1200 and a quantity of 3 give a price of 3600. A selling
        // price of 1500 then gives (1500 − 1200) / 1200 × 100 = 25.0.
        row.price = row.unitPrice * row.quantity
        // A zero unit price or selling price gives a rate of 0, which also avoids dividing by
        // zero.
        row.rateOfReturn = if (row.unitPrice == 0.0 || row.sellingPrice == 0.0) 0.0
            else (row.sellingPrice - row.unitPrice) / row.unitPrice * 100.0
        showResult(row)
        viewModel?.setAveragePriceList(calculationData!!.averageUnitPriceList)
    }

    private fun showResult(row: AssetData) {
        val result = StringBuffer().append(AppInfoUtils.formatPrice(row.price))
        // The rate is shown, as " (rate%)" after the price, only when a selling price has been
        // entered.
        if (row.sellingPrice != 0.0) {
            result.append(" (").append(AppInfoUtils.formatRate(row.rateOfReturn)).append("%)")
        }
        binding.resultText.text = result.toString()
    }

    /**
     * Zero is shown as an empty field. Other values get up to eight fraction digits without
     * trailing zeros, so 3.0 shows as "3" and 1.5 as "1.5".
     */
    private fun inputText(value: Double): String = if (value == 0.0) "" else DecimalFormat("0.########").format(value)

    companion object {
        fun create(parent: ViewGroup, viewModel: MainViewModel?): AverageUnitPriceViewHolder {
            // attachToParent is false because the RecyclerView attaches the row view itself.
            val binding: CalculationBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.calculation_item,
                parent,
                false
            )
            return AverageUnitPriceViewHolder(parent, binding.root, binding, viewModel)
        }
    }
}
