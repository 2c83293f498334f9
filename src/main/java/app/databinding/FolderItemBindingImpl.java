/*
 * Binds a folder row. It resolves eleven views, creates four listeners with source ids 1 to 4, and
 * attaches them to the action bar and the move, rename and delete buttons on the pass where bit 4
 * is set. dirtyFlags is guarded by the object's lock. invalidateAll and setViewModel set bits and
 * request a rebind, and executeBindings swaps the flags for zero before acting. onClick reads
 * viewModel when the tap happens and calls the GroupViewHolder method chosen by the source id.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.asset.holder.GroupViewHolder;
import entity.GroupInfo;

import com.meldatro.apps.assetmanagementnote.R;

public class FolderItemBindingImpl extends FolderItemBinding implements callback.BindingClickListener.ClickCallback {

    /**
     * Slots 4 to 10 are found by id. Slots 0 to 3 (the action bar and the three buttons) are
     * tagged views, whose tags the constructor clears.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.container, 4);
        viewIdMap.put(R.id.rootLayout, 5);
        viewIdMap.put(R.id.header, 6);
        viewIdMap.put(R.id.iconView, 7);
        viewIdMap.put(R.id.nameText, 8);
        viewIdMap.put(R.id.countText, 9);
        viewIdMap.put(R.id.footer, 10);
    }

    public final View.OnClickListener openGroupListener;

    public final View.OnClickListener deleteGroupListener;

    public final View.OnClickListener toastListener;

    public final View.OnClickListener editGroupListener;

    /**
     * Starts at all bits set. invalidateAll then sets it to bit 4.
     */
    public long dirtyFlags = -1;

    public FolderItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Eleven slots, indexes 0 to 10.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, viewIdMap));
    }

    public FolderItemBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[5],
                (ImageButton) bindings[2],
                (ImageButton) bindings[3],
                (ImageButton) bindings[1],
                (AppCompatImageView) bindings[7],
                (LinearLayout) bindings[6],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (LinearLayout) bindings[10],
                (RelativeLayout) bindings[0],
                (LinearLayout) bindings[4]
        );
        this.moveButton.setTag(null);
        this.renameButton.setTag(null);
        this.deleteButton.setTag(null);
        this.actionBar.setTag(null);
        setRootTag(root);

        // Each listener's sourceId selects a case in onClick: 1 opens, 2 deletes, 3 moves,
        // 4 renames.
        openGroupListener = new callback.BindingClickListener(this, 1);
        deleteGroupListener = new callback.BindingClickListener(this, 2);
        toastListener = new callback.BindingClickListener(this, 3);
        editGroupListener = new callback.BindingClickListener(this, 4);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // 3 is the folder variable id and 5 the viewModel id, and any other id returns false.
        if (3 == variableId) {
            setFolder((GroupInfo) variable);
        } else if (5 == variableId) {
            setViewModel((GroupViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFolder(GroupInfo Folder) {

        // Only stores the reference: it sets no flag and requests no rebind.
        this.folder = Folder;
    }

    public void setViewModel(GroupViewHolder ViewModel) {

        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 2 lies outside the 0x4 mask, so the rebind it requests changes no view. Clicks
            // still reach the new viewModel because onClick reads the field on every tap.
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
        GroupViewHolder viewModel = this.viewModel;



        // The copied reference makes the null check and the call use one object, and with no
        // viewModel the tap is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            // Unknown ids match no case and are ignored.
            switch (sourceId) {
                case 1: {
                    viewModel.openGroup(callbackArg_0);
                    break;
                }
                case 2: {
                    viewModel.showDeleteDialog(callbackArg_0);
                    break;
                }
                case 3: {
                    viewModel.showToast(callbackArg_0);
                    break;
                }
                case 4: {
                    viewModel.showEditDialog(callbackArg_0);
                    break;
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under one lock, so a bit set concurrently is kept for the
        // next pass rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: construction sets 4, and a setViewModel before the first pass makes 6. Since 6
        // & 4 is nonzero, the listeners attach. Afterwards a lone setViewModel gives 2 and this
        // block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

            // moveButton carries source id 3, which onClick sends to showToast. renameButton
            // carries id 4, which goes to showEditDialog.
            this.moveButton.setOnClickListener(this.toastListener);
            this.renameButton.setOnClickListener(this.editGroupListener);
            this.deleteButton.setOnClickListener(this.deleteGroupListener);
            this.actionBar.setOnClickListener(this.openGroupListener);
        }
    }
}
