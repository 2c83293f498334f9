/*
 * Binding for the group editor; the swatch's click is routed to whichever GroupEditView is set at
 * that moment. The constructor maps the two views, creates one BindingClickListener with source id
 * 1 and forces a full rebind. executeBindings takes and clears the dirty bits under the lock and
 * attaches the listener only on a full rebind. Setting the editor only marks bit 1, because the
 * listener looks the editor up at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.assetmanagementnote.R;

import callback.BindingClickListener;
import ui.colorpicker.GroupEditView;

/**
 * Binding of the group editor (layout group_edit_view): the name input and the colour swatch,
 * whose click opens the editor's colour chooser.
 */
public class GroupEditBinding extends ViewDataBinding implements BindingClickListener.ClickCallback {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameView, 1);
        sViewsWithIds.put(R.id.colorView, 2);
    }

    public final AppCompatEditText nameView;
    public final AppCompatImageView colorView;
    /**
     * Created once in the constructor and reused on every full rebind, so the swatch always holds
     * the same listener instance.
     */
    public final View.OnClickListener mCallback1;
    public GroupEditView editView;
    /**
     * Bit 1 = editor set, bit 2 = full rebind.
     */
    public long mDirtyFlags = -1L;

    public GroupEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public GroupEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.nameView = (AppCompatEditText) bindings[1];
        this.colorView = (AppCompatImageView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        mCallback1 = new BindingClickListener(this, 1);
        // Replaces the initial all-bits value with just the full-rebind bit and schedules the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Variable 4 (BR.searchView) is the GroupEditView that receives the swatch click.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            this.editView = (GroupEditView) variable;
            synchronized (this) {
                // Example: set before the first rebind, the flags become 2|1 = 3; set later, they
                // become 1, and executeBindings leaves the view alone.
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags together under the lock means a variable set during
            // the rebind stays marked for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2L) != 0) {
            this.colorView.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The field is copied to a local first, so the click reads it only once; while it is null,
        // clicks are ignored.
        GroupEditView editView = this.editView;
        if (editView != null) {
            editView.openColorDialog(callbackArg_0);
        }
    }
}
