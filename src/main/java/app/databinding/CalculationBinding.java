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
 * Base for a calculation panel binding. It holds three comma-formatted inputs, a result view, save
 * and reset buttons, and two layout variables.
 */
public abstract class CalculationBinding extends ViewDataBinding {
    public CalculationBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatImageButton saveButton,
            CommaSeparatedEditText amountInput,
            CommaSeparatedEditText rateInput,
            AppCompatImageButton resetButton,
            LinearLayout inputContainer,
            AppCompatTextView resultText,
            CommaSeparatedEditText totalInput) {
        // The base constructor runs first. Each view argument is then kept in a final field.
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.amountInput = amountInput;
        this.rateInput = rateInput;
        this.resetButton = resetButton;
        this.inputContainer = inputContainer;
        this.resultText = resultText;
        this.totalInput = totalInput;
    }

    public final AppCompatImageButton saveButton;

    public final CommaSeparatedEditText amountInput;

    public final CommaSeparatedEditText rateInput;

    public final AppCompatImageButton resetButton;

    public final LinearLayout inputContainer;

    public final AppCompatTextView resultText;

    public final CommaSeparatedEditText totalInput;

    /**
     * Set through setCalculationData. Setting it does not mark the binding dirty.
     */
    public CalculationData calculationData;

    /**
     * Receives the save and reset clicks. When it is null, clicks are ignored.
     */
    public AverageUnitPriceViewHolder viewModel;

}
