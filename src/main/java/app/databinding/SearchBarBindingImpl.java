/*
 * Binds a search bar that has no bound expressions. The constructor resolves the four views and
 * requests an initial bind, setVariable accepts only the searchView variable, and executeBindings
 * just clears the pending flags. hasPendingBindings is true from construction until the first
 * executeBindings pass and false after it, because no setter marks anything dirty.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.assetmanagementnote.R;
import com.meldatro.apps.assetmanagementnote.view.SearchView;
import com.google.android.material.textfield.TextInputLayout;

public class SearchBarBindingImpl extends SearchBarBinding {

    /**
     * Ids for slots 1 to 3. Slot 0 is the root ConstraintLayout, taken from its binding tag.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.clearButton, 1);
        viewIdMap.put(R.id.inputLayout, 2);
        viewIdMap.put(R.id.searchInput, 3);
    }

    /**
     * Starts at -1 so every bit is set. invalidateAll then sets it to 2 before the first bind.
     */
    public long dirtyFlags = -1;

    public SearchBarBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots: 0 root layout, 1 clear button, 2 input layout and 3 search input.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    public SearchBarBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (AppCompatEditText) bindings[3],
                (ImageButton) bindings[1],
                (TextInputLayout) bindings[2]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Bit 2 is the only flag this class ever sets. The write is synchronized because hasPendingBindings and executeBindings read
     * it under the same lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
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
        // 4 is the searchView variable id here, and any other id is refused with false.
        if (4 == variableId) {
            setSearchView((SearchView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSearchView(SearchView SearchView) {

        this.searchView = SearchView;
    }

    @Override
    public void executeBindings() {
        // No view depends on a variable, so a pass only zeroes the flags under the lock, which
        // makes hasPendingBindings return false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
