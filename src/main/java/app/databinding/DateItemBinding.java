/*
 * Binding for a two-date row: the layout's view ids are mapped into a slot array, and the two text
 * views are taken from it. setVariable only stores the note, the holder and the view model,
 * because nothing in the layout reads them. Since no expressions exist, the binding never reports
 * pending work and its rebind methods do nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.assetmanagementnote.R;

import app.asset.holder.DateViewHolder;
import app.ui.list.MainViewModel;
import entity.Note;

/**
 * Binding of the date_item layout: the created and modified dates of a note. The layout has no
 * expressions, so its variables are only kept.
 */
public class DateItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; the constructor reads
     * slots 1 and 2.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startDateText, 1);
        sViewsWithIds.put(R.id.endDateText, 2);
    }

    public final TextView startDateText;
    public final TextView endDateText;

    public Note item;
    public DateViewHolder viewHolder;
    public MainViewModel viewModel;

    public DateItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are allocated because the highest index used is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public DateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.startDateText = (TextView) bindings[1];
        this.endDateText = (TextView) bindings[2];
        // Clears the tag data binding used to find the layout, then registers this binding on the
        // root so DataBindingUtil can look it up from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids must match the layout's variable ids; any other id returns false so the caller
        // knows the variable is not part of this layout.
        if (3 == variableId) {
            this.item = (Note) variable;
        } else if (5 == variableId) {
            this.viewHolder = (DateViewHolder) variable;
        } else if (6 == variableId) {
            this.viewModel = (MainViewModel) variable;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
    }
}
