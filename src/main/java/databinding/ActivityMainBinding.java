/*
 * A hand-written data binding for the main layout: the static table maps the toolbar's view id to
 * slot 1 of the bindings array, the constructor takes the toolbar from that slot, and every
 * binding hook does nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.assetmanagementnote.R;

/**
 * Binding of activity_main: the action-bar toolbar above the navigation host. The layout has no
 * expressions, so the activity and view-model variables are accepted and not used.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    public final Toolbar toolbar;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 2 slots from the view tree using sViewsWithIds; this class
        // reads only slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange never reacting
        // to a change.
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports ids 1 and 6 as accepted and any other id as not; the variable itself is never
        // stored.
        return 1 == variableId || 6 == variableId;
    }

    @Override
    public boolean hasPendingBindings() {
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
