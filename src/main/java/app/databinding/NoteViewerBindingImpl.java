/*
 * Binds the note-viewer layout: a 13-slot view array fills the NoteViewerBinding fields, five
 * buttons get numbered click listeners, and the scroll arrow is attached to the recycler view.
 * Construction ends in invalidateAll, whose dirty bit 0x4 makes executeBindings wire the
 * listeners. Every listener number leads to the same fragment method, handleClick, which receives
 * the clicked view, so telling the buttons apart is left to the fragment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import callback.BindingClickListener;
import app.ui.list.MainViewModel;

public class NoteViewerBindingImpl extends NoteViewerBinding implements BindingClickListener.ClickCallback {

    /**
     * Id-to-slot table for mapBindings; its six entries fill slots 7 to 12, while slots 0 to 6
     * hold the seven views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296437, 7);
        sViewsWithIds.put(2131296882, 8);
        sViewsWithIds.put(2131296784, 9);
        sViewsWithIds.put(2131296923, 10);
        sViewsWithIds.put(2131296924, 11);
        sViewsWithIds.put(2131296334, 12);
    }

    /**
     * Five listeners, numbered 1 to 5; because onClick sends every number to handleClick, the
     * number only decides whether a call is made, not which method runs.
     */
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback2;
    /**
     * Bit 0x1 comes from setFragment and 0x4 from invalidateAll; the constructor's invalidateAll
     * replaces the starting -1 with 0x4.
     */
    public long mDirtyFlags = -1L;

    public NoteViewerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 13 slots, 0 to 12, filled from binding tags and from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    /**
     * Slots reach parameters by position: bindings[1] becomes deleteButton and bindings[2]
     * editButton, and a view of the wrong class in a slot throws ClassCastException at its cast.
     */
    public NoteViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[12]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.ImageButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.meldatro.apps.assetmanagementnote.view.ScrollArrowView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
                , (com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar) bindings[10]
                , (android.widget.TextView) bindings[11]
        );
        // Clears the tags that marked the slot 0 to 6 views, so View.getTag on them returns null
        // afterwards.
        this.backButton.setTag(null);
        this.menuButton.setTag(null);
        this.editButton.setTag(null);
        this.deleteButton.setTag(null);
        this.constraintContainer.setTag(null);
        this.scrollArrow.setTag(null);
        this.shareButton.setTag(null);
        // Links the root view to this binding, so the library can find the binding from the view.
        setRootTag(root);
        // listeners
        mCallback4 = new BindingClickListener(this, 4);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    /**
     * True while any bit is set, including a lone 0x1 that executeBindings would skip.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 must carry a NoteViewerFragment and id 6 a MainViewModel, or the cast throws
     * ClassCastException; any other id stores nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment) variable);
        } else if (6 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 triggers no view work; onClick reads mFragment on each click, so the new fragment
     * takes effect without rewiring.
     */
    public void setFragment(@Nullable com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    /**
     * Overwrites the flags with 0x4, dropping a pending 0x1 that would have done nothing anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The five cases differ only in their number; a number outside 1 to 5 does nothing, and any
     * click is dropped while mFragment is null.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment fragment = mFragment;


                // The check runs on the local copy, so a concurrent setFragment(null) cannot slip
                // in between the check and the call.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.handleClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.handleClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.handleClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.handleClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.handleClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Snapshots and clears the flags under the lock, then touches views outside it, so a setter
     * running meanwhile leaves its bits for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Pairs are backButton 3, menuButton 4, editButton 2, deleteButton 1 and shareButton
            // 5; since every number lands in handleClick, renumbering them would not change what a
            // click does.
            this.backButton.setOnClickListener(mCallback3);
            this.menuButton.setOnClickListener(mCallback4);
            this.editButton.setOnClickListener(mCallback2);
            this.deleteButton.setOnClickListener(mCallback1);
            // On this screen the arrow follows recyclerView.
            common.utils.ViewUtils.attachScrollArrowToRecycler(this.scrollArrow, this.recyclerView);
            this.shareButton.setOnClickListener(mCallback5);
        }
    }
}
