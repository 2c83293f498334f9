/*
 * Wraps an inflated portfolio layout. The two-argument constructor has ViewDataBinding.mapBindings
 * collect the root and five id-mapped views into a six-slot array, and the three-argument
 * constructor hands them to AssetPortfolioBindingBase by slot number. The layout binds no
 * expressions, so the dirty flags only meet the ViewDataBinding contract: invalidateAll() marks a
 * pass pending, executeBindings() clears it, and hasPendingBindings() reports which state holds.
 * The fragment and view model are stored through setVariable() without triggering a rebind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.assetmanagementnote.R;
import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar;
import com.meldatro.apps.assetmanagementnote.ui.main.portfolio.AssetPortfolioFragment;
import com.github.mikephil.charting.charts.PieChart;

import app.ui.list.MainViewModel;

/**
 * Binding with no expressions: it only captures views, and executeBindings() just clears the dirty flags.
 */
public class AssetPortfolioBinding extends AssetPortfolioBindingBase {
    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 is the root, so the ids
     * take 1 to 5, and the constructor's casts depend on these numbers.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includeToolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitleText, 2);
        sViewsWithIds.put(R.id.headerLayout, 3);
        sViewsWithIds.put(R.id.pieChart, 4);
        sViewsWithIds.put(R.id.contentLayout, 5);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until invalidateAll()
     * replaces it with 4, the full-rebind bit.
     */
    public long mDirtyFlags = -1L;

    public AssetPortfolioBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 is the array length: the root plus the five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public AssetPortfolioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and becomes rootLayout; adContainer comes from slot 5.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[5], (PieChart) bindings[4], (ConstraintLayout) bindings[0], (RelativeLayout) bindings[3], (CustomToolbar) bindings[1], (TextView) bindings[2]);

        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 selects the fragment and id 6 the view model; any other id returns false, telling
        // the caller this layout has no such variable.
        if (2 == variableId) {
            this.setFragment((AssetPortfolioFragment) variable);
        } else {
            if (6 != variableId) {
                return false;
            }
            this.setViewModel((MainViewModel) variable);
        }
        return true;
    }

    /**
     * Only stores the fragment, with no dirty bit or rebind, because no binding reads it.
     */
    public void setFragment(AssetPortfolioFragment Fragment) {
        this.fragment = Fragment;
    }

    public void setViewModel(MainViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so nothing is observed and every field change is ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        // No bindings to apply, so the pass only clears pending work so that hasPendingBindings() reports none.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
