/*
 * Holds a loading or error row with a progress bar, a retry button and an error layout. It also
 * holds a PlaceholderViewHolder that receives retry taps and a ProgressState variable. The
 * subclass sets both variables through setters that flag a bit and request a rebind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.asset.holder.PlaceholderViewHolder;

public abstract class ProgressBinding extends ViewDataBinding {
    public ProgressBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            ProgressBar progressBar,
            ImageButton retryButton,
            RelativeLayout errorLayout) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.errorLayout = errorLayout;
    }

    public final ProgressBar progressBar;

    public final ImageButton retryButton;

    public final RelativeLayout errorLayout;

    /**
     * Read by the subclass at tap time, and while it is null retry taps do nothing.
     */
    public PlaceholderViewHolder viewModel;

    /**
     * The row's loading state (variable 3).
     */
    public app.model.ProgressState progressState;

}
