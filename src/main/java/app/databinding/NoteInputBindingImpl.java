/*
 * Binds the note-entry layout: it unpacks a 29-slot view array into the NoteInputBinding fields
 * and resetButton, gives four buttons numbered click listeners, and attaches the scroll arrow to
 * the nested scroll view. Construction ends in invalidateAll, which sets dirty bit 0x4 and
 * requests a rebind; executeBindings then wires the listeners and the arrow. Each click becomes a
 * call on the current NoteInputFragment, chosen by the listener's number. Besides mFragment, the
 * only state the methods share is mDirtyFlags, guarded by the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import callback.BindingClickListener;
import app.ui.list.MainViewModel;

/**
 * Serves as the ClickCallback for its own four listeners, so every click on a wired button comes
 * back to onClick here.
 */
public class NoteInputBindingImpl extends NoteInputBinding implements BindingClickListener.ClickCallback {

    /**
     * Id-to-slot table for mapBindings; its 23 entries fill slots 6 to 28. Slots 0 to 5 hold the
     * six views whose tags the constructor clears, with constraintContainer in slot 0 and
     * scrollArrow in slot 5.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296437, 6);
        sViewsWithIds.put(2131296813, 7);
        sViewsWithIds.put(2131296877, 8);
        sViewsWithIds.put(2131296544, 9);
        sViewsWithIds.put(2131296548, 10);
        sViewsWithIds.put(2131296715, 11);
        sViewsWithIds.put(2131296714, 12);
        sViewsWithIds.put(2131296919, 13);
        sViewsWithIds.put(2131296684, 14);
        sViewsWithIds.put(2131296683, 15);
        sViewsWithIds.put(2131296369, 16);
        sViewsWithIds.put(2131296366, 17);
        sViewsWithIds.put(2131296367, 18);
        sViewsWithIds.put(2131296780, 19);
        sViewsWithIds.put(2131296375, 20);
        sViewsWithIds.put(2131296778, 21);
        sViewsWithIds.put(2131296930, 22);
        sViewsWithIds.put(2131296784, 23);
        sViewsWithIds.put(2131296357, 24);
        sViewsWithIds.put(2131296420, 25);
        sViewsWithIds.put(2131296923, 26);
        sViewsWithIds.put(2131296924, 27);
        sViewsWithIds.put(2131296334, 28);
    }

    /**
     * One listener for each number from 1 to 4, matched to a case in onClick; built once in the
     * constructor and reattached on every full rebind.
     */
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback2;
/**
 * Declared here rather than in NoteInputBinding, so the constructor fills it itself from
 * bindings[3] after the super call.
 */
@NonNull
    public final android.widget.LinearLayout resetButton;
    /**
     * Bit 0x1 comes from setFragment and 0x4 from invalidateAll; the starting -1 is replaced by
     * 0x4 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public NoteInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 29 slots, 0 to 28, filled from the layout's binding tags and from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    /**
     * Slots reach parameters by position, so slot 28 becomes adContainer and slot 0 becomes
     * constraintContainer; a view of another class in any slot throws ClassCastException at its
     * cast.
     */
    public NoteInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[1]
                , (com.google.android.material.appbar.AppBarLayout) bindings[24]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[17]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[18]
                , (android.widget.RadioGroup) bindings[16]
                , (android.widget.TextView) bindings[20]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[25]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[10]
                , (com.google.android.material.textfield.TextInputEditText) bindings[15]
                , (com.google.android.material.textfield.TextInputLayout) bindings[14]
                , (com.google.android.material.textfield.TextInputEditText) bindings[12]
                , (com.google.android.material.textfield.TextInputLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[19]
                , (com.meldatro.apps.assetmanagementnote.custom.recyclerview.KRecyclerView) bindings[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.meldatro.apps.assetmanagementnote.view.ScrollArrowView) bindings[5]
                , (androidx.core.widget.NestedScrollView) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[13]
                , (com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[22]
        );
        // Clears the tags that marked the slot 0 to 5 views, so View.getTag on them returns null
        // afterwards.
        this.addRowButton.setTag(null);
        this.removeRowButton.setTag(null);
        // The final field is unassigned until this line, so it must come before its own setTag
        // call.
        this.resetButton = (android.widget.LinearLayout) bindings[3];
        this.resetButton.setTag(null);
        this.saveButton.setTag(null);
        this.constraintContainer.setTag(null);
        this.scrollArrow.setTag(null);
        // Links the root view to this binding, so the library can find the binding from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback2 = new BindingClickListener(this, 2);
        // Replaces the flags with 0x4 so the first executeBindings wires all four buttons and the
        // arrow.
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
     * Id 2 must carry a NoteInputFragment and id 6 a MainViewModel, or the cast throws
     * ClassCastException; any other id stores nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment) variable);
        } else if (6 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 triggers no view work, but onClick reads mFragment on every click, so the new
     * fragment handles the next click without any listener being reattached; null makes clicks do
     * nothing.
     */
    public void setFragment(@Nullable com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment Fragment) {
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
     * Overwrites the flags with 0x4, dropping a pending 0x1; the 0x4 pass already covers all the
     * view work.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns false for every change, so no field change marks the binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Ids map as follows: 1 is addRowButton (add a row), 2 is removeRowButton (remove the last row), 3 is
        // resetButton (reset), and 4 is saveButton. An unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment fragment = mFragment;


                // The check runs on the local copy, so a concurrent setFragment(null) cannot slip
                // in between the check and the call.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.addAveragePrice(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.removeLastAveragePrice(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.resetCalculation(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.saveNote(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Snapshots and clears the flags under the lock, then touches views outside it, so a setter
     * that runs meanwhile leaves its bits for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x4 does work, so listeners and the arrow are attached at construction and after
        // each invalidateAll, not after setFragment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.addRowButton.setOnClickListener(mCallback1);
            this.removeRowButton.setOnClickListener(mCallback2);
            this.resetButton.setOnClickListener(mCallback3);
            this.saveButton.setOnClickListener(mCallback4);
            // On this screen the arrow follows scrollView, the NestedScrollView, rather than
            // recyclerView.
            common.utils.ViewUtils.attachScrollArrowToScrollView(this.scrollArrow, this.scrollView);
        }
    }
}
