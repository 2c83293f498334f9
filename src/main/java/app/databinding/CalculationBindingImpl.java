/*
 * Binds a calculation panel. It resolves seven views, builds two click listeners with source ids 1
 * and 2, and attaches them to the remove and reset buttons when executeBindings sees bit 4.
 * dirtyFlags is read and written only under the object's lock. invalidateAll and setViewModel set
 * bits and request a rebind, while setCalculationData only stores its value. Clicks return through
 * onClick, which forwards them to the current viewModel if one is set.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.asset.holder.AverageUnitPriceViewHolder;

import com.meldatro.apps.assetmanagementnote.R;
import com.meldatro.apps.assetmanagementnote.data.CalculationData;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;

public class CalculationBindingImpl extends CalculationBinding implements callback.BindingClickListener.ClickCallback {

    /**
     * Slots 3 to 6 are found by view id, and slots 0 to 2 are the tagged views whose tags the
     * constructor clears. Slots 4 to 6 (R.id.totalInput, rateInput and amountInput) are passed on
     * as quantityInput, sellingPriceInput and unitPriceInput.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.resultText, 3);
        viewIdMap.put(R.id.totalInput, 4);
        viewIdMap.put(R.id.rateInput, 5);
        viewIdMap.put(R.id.amountInput, 6);
    }

    public final View.OnClickListener clearClickListener;

    public final View.OnClickListener removeClickListener;

    /**
     * Starts at all bits set. invalidateAll then sets it to bit 4.
     */
    public long dirtyFlags = -1;

    public CalculationBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven is the bindings array size, covering slots 0 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdMap));
    }

    public CalculationBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatImageButton) bindings[1],
                (CommaSeparatedEditText) bindings[6],
                (CommaSeparatedEditText) bindings[5],
                (AppCompatImageButton) bindings[2],
                (LinearLayout) bindings[0],
                (AppCompatTextView) bindings[3],
                (CommaSeparatedEditText) bindings[4]
        );
        // Removes the layout's binding tags from the three tagged views, then marks root as
        // belonging to this binding.
        this.removeButton.setTag(null);
        this.resetButton.setTag(null);
        this.inputContainer.setTag(null);
        setRootTag(root);

        // sourceId 2 calls onClearClick and sourceId 1 calls onRemoveClick.
        clearClickListener = new callback.BindingClickListener(this, 2);
        removeClickListener = new callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the one executeBindings checks when it attaches the listeners.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids 3 and 5 select calculationData and viewModel, and any other id is rejected
        // with false.
        if (3 == variableId) {
            setCalculationData((CalculationData) variable);
        } else if (5 == variableId) {
            setViewModel((AverageUnitPriceViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value: it sets no dirty bit and requests no rebind.
     */
    public void setCalculationData(CalculationData CalculationData) {

        this.calculationData = CalculationData;
    }

    public void setViewModel(AverageUnitPriceViewHolder ViewModel) {

        this.viewModel = ViewModel;
        // Bit 2 records the viewModel change. It is synchronized with hasPendingBindings and executeBindings.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        // 0x2 lies outside the 0x4 mask in executeBindings, so this rebind leaves the listeners as
        // they are. onClick picks up the new viewModel at tap time.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Snapshot and reset happen in one locked step, so a flag set by another thread is not
        // lost between reading and clearing.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction the flags are 4, or 6 if setViewModel ran before the first
        // pass. Since 6 & 4 is 4, both listeners are attached once. Later passes with only bit 2
        // skip this block.
        if ((dirtyFlags & 0x4L) != 0) {

            this.removeButton.setOnClickListener(this.removeClickListener);
            this.resetButton.setOnClickListener(this.clearClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AverageUnitPriceViewHolder viewModel = this.viewModel;



        // The local copy keeps the check and the call on one object if the field changes
        // concurrently. With no viewModel the tap is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            // Id 1 comes from removeButton and id 2 from resetButton, and any other id does
            // nothing.
            switch (sourceId) {
                case 1: {
                    viewModel.onRemoveClick(callbackArg_0);
                    break;
                }
                case 2: {
                    viewModel.onClearClick(callbackArg_0);
                    break;
                }
            }
        }
    }
}
