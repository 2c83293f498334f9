/*
 * Holds the view references for a price calculation panel, plus a CalculationData variable and an
 * AverageUnitPriceViewHolder variable. The subclass fills the seven final view fields from the
 * inflated layout and sends remove and reset clicks to viewModel.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.asset.holder.AverageUnitPriceViewHolder;

import com.meldatro.apps.assetmanagementnote.data.CalculationData;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;

/**
 * Base for a calculation panel binding. It holds three comma-formatted inputs, a result view, remove
 * and reset buttons, and two layout variables.
 */
public abstract class CalculationBinding extends ViewDataBinding {
    /**
     * Passes root and field count to ViewDataBinding and stores each view in parameter order. The
     * subclass decides which layout view goes to which parameter.
     */
    public CalculationBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatImageButton removeButton,
            CommaSeparatedEditText unitPriceInput,
            CommaSeparatedEditText sellingPriceInput,
            AppCompatImageButton resetButton,
            LinearLayout inputContainer,
            AppCompatTextView resultText,
            CommaSeparatedEditText quantityInput) {
        super(bindingComponent, root, localFieldCount);
        this.removeButton = removeButton;
        this.unitPriceInput = unitPriceInput;
        this.sellingPriceInput = sellingPriceInput;
        this.resetButton = resetButton;
        this.inputContainer = inputContainer;
        this.resultText = resultText;
        this.quantityInput = quantityInput;
    }

    public final AppCompatImageButton removeButton;

    public final CommaSeparatedEditText unitPriceInput;

    public final CommaSeparatedEditText sellingPriceInput;

    public final AppCompatImageButton resetButton;

    public final LinearLayout inputContainer;

    public final AppCompatTextView resultText;

    public final CommaSeparatedEditText quantityInput;

    /**
     * Stored by the subclass's setCalculationData without a dirty bit or rebind, and the
     * subclass's executeBindings never reads it.
     */
    public CalculationData calculationData;

    /**
     * Receives the remove and reset clicks. When it is null, clicks are ignored.
     */
    public AverageUnitPriceViewHolder viewModel;

}
