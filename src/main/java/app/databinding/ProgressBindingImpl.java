package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.asset.holder.PlaceholderViewHolder;
import app.model.ProgressState;

public class ProgressBindingImpl extends ProgressBinding implements app.callback.BindingClickListener.ClickCallback {

    /**
     * Null because every bound view is tagged.
     */
    public static final SparseIntArray viewIdMap = null;

    public final View.OnClickListener retryClickListener;

    public long dirtyFlags = -1;

    public ProgressBindingImpl(c0.e_2 bindingComponent, View view) {
        // Collects 3 views: the error layout, the progress bar and the retry button.
        this(bindingComponent, view, c0.m_2.t(bindingComponent, view, 3, null, viewIdMap));
    }

    public ProgressBindingImpl(c0.e_2 bindingComponent,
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
        B(root);

        // sourceId 1 is the only source, so onBindingClick has no switch.
        retryClickListener = new app.callback.BindingClickListener(this, 1);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            // Bit 4 requests the first full bind.
            dirtyFlags = 4L;
        }
        y();
    }

    @Override
    public boolean q() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean u(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean C(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // The value is checked and then discarded. setProgressState always receives null.
            app.util.CastCheck.check(variable);
            setProgressState(null);
        } else if (5 == variableId) {
            setViewModel((PlaceholderViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only marks bit 1 and notifies property id 3. The argument is never stored.
     */
    public void setProgressState(ProgressState ProgressState) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        d(3);
        super.y();
    }

    public void setViewModel(PlaceholderViewHolder PlaceholderViewHolder) {

        this.viewModel = PlaceholderViewHolder;
        // Bit 2 marks the viewModel change under the lock.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        d(5);
        super.y();
    }

    @Override
    public final void onBindingClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PlaceholderViewHolder viewModel = this.viewModel;



        // The local copy keeps the null check and the call consistent.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClick(callbackArg_0);
        }
    }

    @Override
    public void k() {
        // Takes a snapshot of the flags and clears them under the lock.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 5 covers a state change (bit 1) and the first bind (bit 4). Both views become
        // VISIBLE whatever the state is.
        if ((dirtyFlags & 0x5L) != 0) {

            this.progressBar.setVisibility(android.view.View.VISIBLE);
            this.retryButton.setVisibility(android.view.View.VISIBLE);
        }
        // The retry listener is attached only on the first bind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.retryButton.setOnClickListener(this.retryClickListener);
        }
    }
}
