/*
 * Binding for the search screen: the layout's view ids are mapped into a five-slot array, and the
 * toolbar, title, search bar and list are taken from it. setVariable keeps the fragment under id 2
 * and the view model under id 6. These are the ids BaseFragment sets, so both calls return true.
 * Because the layout has no expressions, the binding never has pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.assetmanagementnote.R;
import com.meldatro.apps.assetmanagementnote.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar;
import com.meldatro.apps.assetmanagementnote.ui.main.search.SearchFragment;
import com.meldatro.apps.assetmanagementnote.view.SearchView;

import app.ui.list.MainViewModel;

/**
 * Binding of note_search: the toolbar, the search bar and the result list. The layout has no
 * expressions, so the fragment and view-model variables are only kept.
 */
public class NoteSearchBinding extends ViewDataBinding {
    /**
     * Ids 1 to 4 give the slots that the second constructor casts. The toolbar title view is
     * exposed as titleText.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbarTitleText, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    public final CustomToolbar toolbar;
    public final TextView titleText;
    public final SearchView searchView;
    public final KRecyclerView recyclerView;

    public SearchFragment mFragment;
    public MainViewModel mViewModel;

    public NoteSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are used because the highest index is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public NoteSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (CustomToolbar) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.searchView = (SearchView) bindings[3];
        this.recyclerView = (KRecyclerView) bindings[4];
        // Drops the tag that data binding used to find the layout, then registers this binding on
        // the root view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            this.mFragment = (SearchFragment) variable;
        } else if (6 == variableId) {
            this.mViewModel = (MainViewModel) variable;
        } else {
            // Any variable this layout does not declare is refused, and false tells the caller it
            // was not stored.
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so executePendingBindings, which BaseFragment calls, has no
        // work to do.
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
