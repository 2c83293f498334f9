/*
 * Holds a search bar with a constraint root, a text input, a clear button and the input's
 * TextInputLayout, plus a SearchView variable. The subclass finds three of the views by id and
 * takes the root from its binding tag, and the constructor fixes all four.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.assetmanagementnote.view.SearchView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SearchBarBinding extends ViewDataBinding {
    public SearchBarBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ConstraintLayout rootLayout,
            AppCompatEditText searchInput,
            ImageButton clearButton,
            TextInputLayout inputLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.inputLayout = inputLayout;
    }

    public final ConstraintLayout rootLayout;

    public final AppCompatEditText searchInput;

    public final ImageButton clearButton;

    public final TextInputLayout inputLayout;

    /**
     * Set through the subclass's setSearchView, which only stores it, and no binding step reads
     * it.
     */
    public SearchView searchView;

}
