/*
 * Binds the main screen's layout: it collects the layout's views into fields, gives each of ten
 * clickable views its own numbered click listener, and turns each click into a call on the current
 * fragment. The constructor unpacks the mapped bindings array, builds the listeners and ends with
 * invalidateAll, which sets dirty bit 0x4 and requests a rebind; executeBindings then attaches the
 * listeners and the scroll arrow. mDirtyFlags is the shared state, and every method here reads or
 * writes it under the binding's own lock. mFragment is read at click time, so replacing it
 * redirects clicks without reattaching any listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;
import callback.BindingClickListener.ClickCallback;
import app.ui.list.MainViewModel;

/**
 * Inherits most view fields, mFragment and mViewModel from MainBindingBase, and serves as the
 * ClickCallback for its own ten listeners, so every click on a wired view comes back to onClick
 * here.
 */
public class MainFragmentBinding extends MainBindingBase implements ClickCallback {
    /**
     * Maps a view id to its slot in the bindings array that the three-argument constructor
     * unpacks; the 22 entries fill slots 12 to 33, while slots 0 to 11 hold the twelve views whose
     * tags the constructor clears. Every slot must be unique and below the 34 passed to
     * mapBindings, or the constructor's casts pick up the wrong view.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // Filled once when the class loads, before any instance exists, so the inflating
        // constructor can always pass the complete table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296799, 12);
        sViewsWithIds.put(2131296437, 13);
        sViewsWithIds.put(2131296784, 14);
        sViewsWithIds.put(2131296357, 15);
        sViewsWithIds.put(2131296420, 16);
        sViewsWithIds.put(2131296923, 17);
        sViewsWithIds.put(2131296543, 18);
        sViewsWithIds.put(2131296548, 19);
        sViewsWithIds.put(2131296928, 20);
        sViewsWithIds.put(2131296929, 21);
        sViewsWithIds.put(2131296720, 22);
        sViewsWithIds.put(2131296721, 23);
        sViewsWithIds.put(2131296924, 24);
        sViewsWithIds.put(2131296369, 25);
        sViewsWithIds.put(2131296366, 26);
        sViewsWithIds.put(2131296367, 27);
        sViewsWithIds.put(2131296368, 28);
        sViewsWithIds.put(2131296334, 29);
        sViewsWithIds.put(2131296492, 30);
        sViewsWithIds.put(2131296546, 31);
        sViewsWithIds.put(2131296547, 32);
        sViewsWithIds.put(2131296545, 33);
    }

    /**
     * One listener for each number from 1 to 10; each is built in the constructor with this
     * binding and its number, and that number selects the matching case in onClick. They are final
     * and created once, so every full rebind reattaches the same objects.
     */
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback10;
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback6;
    public final android.view.View.OnClickListener mCallback7;
    public final android.view.View.OnClickListener mCallback8;
    public final android.view.View.OnClickListener mCallback9;
    /**
     * Declared here rather than in MainBindingBase, so the constructor fills it itself from
     * bindings[6] after the super call.
     */
    @NonNull
    public final LinearLayout addNoteButton;

    /**
     * Also declared here, filled from bindings[1] after the super call.
     */
    @NonNull
    public final android.widget.ImageButton drawerButton;
    /**
     * Bit 0x1 is set by setFragment and bit 0x4 by invalidateAll; only 0x4 makes executeBindings
     * touch any view. The starting value -1 (all bits set) is overwritten with 0x4 when the
     * constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    /**
     * Entry point from inflation: mapBindings walks root and returns a 34-slot array, slots 0 to
     * 33, filled from the layout's binding tags and from the id table above, which the other
     * constructor then unpacks.
     */
    public MainFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type its parameter needs; if the layout puts a view of another
     * class in a slot, construction fails at that cast with ClassCastException.
     */
    public MainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.appcompat.widget.AppCompatButton) bindings[7]
                , (com.google.android.material.appbar.AppBarLayout) bindings[15]
                , (android.widget.ImageButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[26]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[27]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[28]
                , (android.widget.RadioGroup) bindings[25]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[16]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[13]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[30]
                , (androidx.appcompat.widget.AppCompatButton) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
                , (com.meldatro.apps.assetmanagementnote.custom.recyclerview.KRecyclerView) bindings[33]
                , (com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (com.meldatro.apps.assetmanagementnote.custom.recyclerview.KRecyclerView) bindings[14]
                , (android.widget.ImageButton) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (com.meldatro.apps.assetmanagementnote.view.ScrollArrowView) bindings[9]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (android.widget.ImageButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar) bindings[17]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
        );
        // Clears the tags that marked the twelve views in slots 0 to 11, so View.getTag on them
        // returns null once construction is done.
        this.addGroupButton.setTag(null);
        this.deleteAllButton.setTag(null);
        this.searchButton.setTag(null);
        this.drawerLayout.setTag(null);
        this.deleteAllGroupsButton.setTag(null);
        // The final field is still unassigned until this line, so it must come before the setTag
        // call that follows.
        this.drawerButton = (android.widget.ImageButton) bindings[1];
        this.drawerButton.setTag(null);
        this.addNoteButton = (android.widget.LinearLayout) bindings[6];
        this.addNoteButton.setTag(null);
        this.removeAdsButton.setTag(null);
        this.scrollArrow.setTag(null);
        this.newNoteButton.setTag(null);
        this.settingButton.setTag(null);
        this.sortButton.setTag(null);
        // Links the root view to this binding, so the library can find the binding again from the
        // view.
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback9 = new BindingClickListener(this, 9);
        mCallback7 = new BindingClickListener(this, 7);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback10 = new BindingClickListener(this, 10);
        mCallback8 = new BindingClickListener(this, 8);
        mCallback5 = new BindingClickListener(this, 5);
        // Replaces the flags with 0x4, so the first executeBindings attaches every listener and
        // the scroll arrow.
        invalidateAll();
    }

    /**
     * True while any bit is set, for example a lone 0x1 after setFragment, even though that bit
     * leads to no view work.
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
     * Routes a value by its numeric id: 2 goes to setFragment and 6 to setViewModel, and both
     * return true; any other id stores nothing and returns false. A value of the wrong class
     * throws ClassCastException at the cast, while null is passed on for either id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment) variable);
        } else if (6 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the fragment first, then sets bit 0x1, notifies property 2 and requests a rebind. Bit
     * 0x1 makes executeBindings change nothing, which suffices because onClick reads mFragment on
     * every click; passing null turns later clicks into no-ops.
     */
    public void setFragment(@Nullable com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only stores the reference: it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Assigns 0x4 rather than OR-ing it in, so a pending 0x1 is dropped; nothing is lost, since
     * the 0x4 pass covers all the view work.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns false for every change, so no field change ever marks this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Receives the number a listener was built with and passes the clicked view to the fragment
     * handler for that number; a click on searchButton, for example, carries 2 and reaches
     * onSearchClick. A number outside 1 to 10 matches no case and does nothing, and so does any
     * click while mFragment is null.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                // The check uses the local copy, so a setFragment(null) from another thread after
                // the read cannot cause a NullPointerException on the next line.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDrawerToggleClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onSearchClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onRemoveAdsClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onSettingClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onCreateClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onAddNoteClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDeleteAllClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onSortClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onAddGroupClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment fragment = mFragment;


                // Reached from deleteAllGroupsButton, whose listener carries 10.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDeleteGroupClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Takes and clears the flags in one locked step, then works on the views outside the lock, so
     * a setter that runs meanwhile sets fresh bits for the next pass instead of having them wiped.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x4 leads to work, so a pass that holds just 0x1 from setFragment leaves every
        // view as it was.
        if ((dirtyFlags & 0x4L) != 0) {

            // View-to-handler pairing goes by id only. For example, newNoteButton gets 5, which calls
            // onCreateClick, and sortButton gets 8, which calls onSortClick.
            this.addGroupButton.setOnClickListener(mCallback9);
            this.deleteAllButton.setOnClickListener(mCallback7);
            this.searchButton.setOnClickListener(mCallback2);
            this.deleteAllGroupsButton.setOnClickListener(mCallback10);
            this.drawerButton.setOnClickListener(mCallback1);
            this.addNoteButton.setOnClickListener(mCallback6);
            this.removeAdsButton.setOnClickListener(mCallback3);
            // The arrow follows noteRecyclerView, a base-class field, and is re-attached on
            // every full rebind.
            common.utils.ViewUtils.attachScrollArrowToRecycler(this.scrollArrow, this.noteRecyclerView);
            this.newNoteButton.setOnClickListener(mCallback5);
            this.settingButton.setOnClickListener(mCallback4);
            this.sortButton.setOnClickListener(mCallback8);
        }
    }
}
