/*
 * Binds a progress row. All three views come from binding tags, and a single listener with source
 * id 1 goes on the retry button. executeBindings shows the progress bar and retry button when bit
 * 1 or bit 4 is set. setProgressState and setViewModel each set a bit under the object's lock,
 * notify a property id and request a rebind. executeBindings copies and clears the flags before
 * applying them, and a tap calls onItemClick on the current viewModel.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.asset.holder.PlaceholderViewHolder;
import app.model.ProgressState;

public class ProgressBindingImpl extends ProgressBinding implements callback.BindingClickListener.ClickCallback {

    /**
     * Null because no view in this layout is found by id, since every view is tagged.
     */
    public static final SparseIntArray viewIdMap = null;

    public final View.OnClickListener retryClickListener;

    public long dirtyFlags = -1;

    public ProgressBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots: 0 error layout, 1 progress bar and 2 retry button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    public ProgressBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (ProgressBar) bindings[1],
                (ImageButton) bindings[2],
                (RelativeLayout) bindings[0]
        );
        this.progressBar.setTag(null);
        this.retryButton.setTag(null);
        this.errorLayout.setTag(null);
        setRootTag(root);

        // sourceId 1 is the only source, so onClick has no switch.
        retryClickListener = new callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the initial-bind bit that attaches the retry listener, and it is also part
            // of the 0x5 visibility mask.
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
        if (3 == variableId) {
            // Variable 3 is the progress state and 5 the view model, and any other id returns
            // false.
            setProgressState(app.util.CastCheck.check(variable));
        } else if (5 == variableId) {
            setViewModel((PlaceholderViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the state, marks bit 1 and notifies property id 3.
     */
    public void setProgressState(ProgressState ProgressState) {
        this.progressState = ProgressState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setViewModel(PlaceholderViewHolder ViewModel) {

        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 2 is in neither mask in executeBindings, so this rebind changes no view. onClick
            // uses the new viewModel on the next tap.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PlaceholderViewHolder viewModel = this.viewModel;



        // The local copy keeps the check and the call on one object, and without a viewModel the
        // tap is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClick(callbackArg_0);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x5 matches bit 1 (progress state) or bit 4 (initial bind). Example: setting a state
        // after the first pass gives 1, and 1 & 5 is 1, so both views are set VISIBLE. The
        // progressState value itself is not read in this method.
        if ((dirtyFlags & 0x5L) != 0) {

            this.progressBar.setVisibility(android.view.View.VISIBLE);
            this.retryButton.setVisibility(android.view.View.VISIBLE);
        }
        // Only the initial-bind bit attaches the listener, so it is set once per invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.retryButton.setOnClickListener(this.retryClickListener);
        }
    }
}
