/*
 * Binds a web view screen whose only binding is a click listener on the close button. The
 * constructor maps seven view slots, creates one BindingClickListener with id 1 and calls
 * invalidateAll(), and the next executeBindings() attaches that listener when bit 4 is set. A
 * click comes back through onClick(), which forwards it to the current WebViewActivity if one has
 * been set. The view model is stored through setVariable(), but nothing here reads it.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.assetmanagementnote.R;
import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar;
import com.meldatro.apps.assetmanagementnote.ui.webview.WebViewActivity;

import callback.BindingClickListener;
import webview.WebViewModel;

public class WebViewBinding extends WebViewBindingBase implements BindingClickListener.ClickCallback {
    /**
     * The slot numbers here must match the bindings indexes that the constructor casts.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6 come from ids. Slot 1, the close button, is not listed; mapBindings fills
        // it from the view's tag, which the constructor then clears.
        sViewsWithIds.put(R.id.layoutContent, 2);
        sViewsWithIds.put(R.id.includeToolbar, 3);
        sViewsWithIds.put(R.id.toolbarTitleText, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.layoutWebView, 6);
    }

    public final View.OnClickListener mCallback1;
    /**
     * -1 marks every bit until invalidateAll() sets the value to 4.
     */
    public long mDirtyFlags = -1L;

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root at 0, the close button at 1, and the id-mapped views at 2 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    public WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed, which is why onFieldChange() returns false.
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (ProgressBar) bindings[5], (ConstraintLayout) bindings[0], (CustomToolbar) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[2], (WebView) bindings[6]);

        this.closeButton.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Created before invalidateAll() so the first pass has a non-null listener to attach.
        this.mCallback1 = new BindingClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Full rebind only; executeBindings() then attaches the close listener.
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 selects the activity and id 6 the view model; anything else returns false.
        if (1 == variableId) {
            this.setActivity((WebViewActivity) variable);
        } else if (6 == variableId) {
            this.setViewModel((WebViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(WebViewActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // The bit is recorded, but executeBindings() only acts on bit 4.
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(WebViewModel ViewModel) {
        // Only stored: no dirty bit, notification or rebind follows, because no binding reads the
        // view model.
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reads and clears the flags under the lock, so bits set concurrently survive into the
            // next pass.
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 4) != 0) {
            this.closeButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because mCallback1 is the only listener. The activity is read at
        // click time, and a null activity turns the click into a no-op.
        WebViewActivity activity = this.activity;
        if ((activity) != null) {
            ((activity)).onClickClose(callbackArg_0);
        }
    }
}
