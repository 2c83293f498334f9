// Stand-in for the androidx.databinding runtime (not served by the registry): the part of
// ViewDataBinding that the app's generated-style bindings call. It maps the inflated views into
// the binding's slots and runs executeBindings on the main thread when a rebind is requested.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private final LiveData<?>[] mLiveData;
    private final List<Observer<Object>> mLiveDataObservers = new ArrayList<>();
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = () -> {
        mPendingRebind = false;
        // As in Android, a binding whose views are not on screen binds when they get there (or
        // when its owner calls executePendingBindings).
        if (!getRoot().isAttachedToWindow()) {
            getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    view.removeOnAttachStateChangeListener(this);
                    executePendingBindings();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
            return;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLiveData = new LiveData<?>[localFieldCount];
        for (int i = 0; i < localFieldCount; i++) {
            mLiveDataObservers.add(null);
        }
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /** Runs the pending bindings now instead of on the next main-loop turn. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This posts to the main Handler at once; the library waits for the next Choreographer
        // frame and, when there is a lifecycle owner, for that owner to be started.
        UI_HANDLER.post(mRebindRunnable);
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Property changes are only used to request rebinds here; nothing else listens. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Observes the LiveData of one local field; a change calls onFieldChange and rebinds. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveData<?> old = mLiveData[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeObserver((Observer) mLiveDataObservers.get(localFieldId));
        }
        mLiveData[localFieldId] = observable;
        if (observable != null) {
            // This observes forever, with no lifecycle owner, until the field's LiveData is
            // replaced or set null; the library observes only through the owner given to
            // setLifecycleOwner.
            Observer<Object> observer = value -> {
                if (onFieldChange(localFieldId, observable, 0)) {
                    requestRebind();
                }
            };
            mLiveDataObservers.set(localFieldId, observer);
            ((LiveData<Object>) observable).observeForever(observer);
        }
        return true;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    /**
     * Collects the views of an inflated layout into slots: the root tagged "layout/name_N" goes to
     * slot N, a view tagged "binding_N" to slot N, and a view whose id is in viewsWithIds to the
     * slot mapped there.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout")) {
                bindings[Integer.parseInt(text.substring(text.lastIndexOf('_') + 1))] = view;
            } else if (text.startsWith("binding_")) {
                bindings[Integer.parseInt(text.substring("binding_".length()))] = view;
            }
        }
        if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Included binding layouts; the app has none, so the generated code passes null. */
    protected static class IncludedLayouts {
    }
}
