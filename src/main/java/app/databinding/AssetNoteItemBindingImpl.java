/*
 * Binds an asset note row. It resolves the row's views from the inflated layout, creates four
 * click listeners that each carry a source id, and attaches them on the first executeBindings
 * pass. dirtyFlags, guarded by the object's lock, records pending work. invalidateAll and
 * setViewHolder set bits and request a rebind, and executeBindings takes and clears the flags in
 * one locked step. Clicks come back through onClick, which reads the current viewHolder at that
 * moment and calls one of its four handlers by source id.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import entity.Note;
import app.ui.list.MainViewModel;

import com.meldatro.apps.assetmanagementnote.R;
import com.meldatro.apps.assetmanagementnote.ui.viewholder.AssetNoteViewHolder;

public class AssetNoteItemBindingImpl extends AssetNoteItemBinding implements callback.BindingClickListener.ClickCallback {

    /**
     * Maps layout view ids to slots 4 to 11 of the array that mapBindings fills. Slots 0 to 3 are
     * the tagged views, which is why only those four have their tags cleared in the constructor.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.nameText, 4);
        viewIdMap.put(R.id.thumbnail, 5);
        viewIdMap.put(R.id.dateText, 6);
        viewIdMap.put(R.id.categoryText, 7);
        viewIdMap.put(R.id.locationText, 8);
        viewIdMap.put(R.id.titleText, 9);
        viewIdMap.put(R.id.statusText, 10);
        viewIdMap.put(R.id.noteText, 11);
    }

    public final View.OnClickListener deleteClickListener;

    public final View.OnClickListener shareClickListener;

    public final View.OnClickListener editClickListener;

    public final View.OnClickListener detailsClickListener;

    /**
     * Starts at all bits set. invalidateAll then sets it to bit 8.
     */
    public long dirtyFlags = -1;

    public AssetNoteItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Twelve is the size of the bindings array, one slot for each index 0 to 11 that the other
        // constructor casts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, viewIdMap));
    }

    public AssetNoteItemBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[5],
                (TextView) bindings[9],
                (AppCompatImageButton) bindings[2],
                (AppCompatImageButton) bindings[3],
                (AppCompatImageButton) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[10],
                (TextView) bindings[8],
                (CardView) bindings[0],
                (TextView) bindings[11]
        );
        // Clears the binding tags the layout put on the four tagged views, and setRootTag then
        // ties the root view to this binding.
        this.editButton.setTag(null);
        this.deleteButton.setTag(null);
        this.shareButton.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);

        // The second argument is the sourceId that onClick receives for that listener.
        deleteClickListener = new callback.BindingClickListener(this, 4);
        shareClickListener = new callback.BindingClickListener(this, 2);
        editClickListener = new callback.BindingClickListener(this, 3);
        detailsClickListener = new callback.BindingClickListener(this, 1);
        // Bit 8 makes the first executeBindings() attach the click listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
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
        // Ids 3, 5 and 6 select item, viewHolder and viewModel. Any other id returns false so the
        // caller knows this layout has no such variable.
        if (3 == variableId) {
            setItem((Note) variable);
        } else if (5 == variableId) {
            setViewHolder((AssetNoteViewHolder) variable);
        } else if (6 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(Note Item) {

        this.item = Item;
    }

    public void setViewHolder(AssetNoteViewHolder ViewHolder) {

        this.viewHolder = ViewHolder;
        // Bit 2 marks viewHolder as changed. The flag is updated under the same lock that executeBindings uses.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        // Bit 2 alone misses the 0x8 mask in executeBindings, so this rebind changes no view.
        // Clicks still reach the new holder because onClick reads the field on every tap.
        super.requestRebind();
    }

    public void setViewModel(MainViewModel ViewModel) {

        this.viewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside one lock. A setter running on another thread
        // either lands before the copy and is handled now, or after it and requests its own
        // rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 8 attaches the listeners. Example: construction gives 8, and a setViewHolder
        // before the first pass makes it 10. Since 10 & 8 is 8, all four listeners are set. A
        // later setViewHolder gives 2, and 2 & 8 is 0, so nothing is reattached.
        if ((dirtyFlags & 0x8L) != 0) {

            this.editButton.setOnClickListener(this.editClickListener);
            this.deleteButton.setOnClickListener(this.deleteClickListener);
            this.shareButton.setOnClickListener(this.shareClickListener);
            this.cardView.setOnClickListener(this.detailsClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewHolder != null
        boolean viewHolderJavaLangObjectNull = false;
        // viewHolder
        AssetNoteViewHolder viewHolder = this.viewHolder;



        // Because the field was copied first, the null check and the call use the same holder even
        // if setViewHolder runs in between.
        viewHolderJavaLangObjectNull = (viewHolder) != (null);
        if (viewHolderJavaLangObjectNull) {





            // Id 1 comes from cardView (openDetail), 2 from shareButton (copyText), 3 from
            // editButton (onEditClick) and 4 from deleteButton (showDeleteDialog). Any other id
            // matches no case and does nothing.
            switch (sourceId) {
                case 1: {
                    viewHolder.openDetail(callbackArg_0);
                    break;
                }
                case 2: {
                    viewHolder.copyText(callbackArg_0);
                    break;
                }
                case 3: {
                    viewHolder.onEditClick(callbackArg_0);
                    break;
                }
                case 4: {
                    viewHolder.showDeleteDialog(callbackArg_0);
                    break;
                }
            }
        }
    }
}
