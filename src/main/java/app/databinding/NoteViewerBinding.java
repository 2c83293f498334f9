/*
 * Holds the note-viewer screen's thirteen views and its two bound variables for a concrete
 * subclass to fill. The constructor hands the binding component, root and observed-field count to
 * ViewDataBinding and stores each view as given, doing no lookup or wiring of its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.list.MainViewModel;

public abstract class NoteViewerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout adContainer;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.ImageButton menuButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton editButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton deleteButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintContainer;
    @NonNull
    public final com.meldatro.apps.assetmanagementnote.view.ScrollArrowView scrollArrow;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton shareButton;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar toolbar;
@NonNull
    public final android.widget.TextView titleText;
    /**
     * Both are mutable and written by the subclass's setters; mFragment receives every click
     * through the subclass's onClick, which skips the call while it is null.
     */
    public MainViewModel mViewModel;
    public com.meldatro.apps.assetmanagementnote.ui.main.note.NoteViewerFragment mFragment;

    /**
     * Parameter order decides which bindings slot fills which field. editButton, deleteButton and
     * shareButton share one type, as do backButton and menuButton, so swapping two of them would
     * compile and silently move a click listener onto the wrong button.
     */
    public NoteViewerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout adContainer
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , android.widget.ImageButton backButton
        , android.widget.ImageButton menuButton
        , androidx.appcompat.widget.AppCompatImageButton editButton
        , androidx.appcompat.widget.AppCompatImageButton deleteButton
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.constraintlayout.widget.ConstraintLayout constraintContainer
        , com.meldatro.apps.assetmanagementnote.view.ScrollArrowView scrollArrow
        , androidx.appcompat.widget.AppCompatImageButton shareButton
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar toolbar
        , android.widget.TextView titleText
    ) {
        // Java requires the super call first; _localFieldCount is passed straight through, and
        // NoteViewerBindingImpl supplies 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.coordinatorLayout = coordinatorLayout;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.recyclerView = recyclerView;
        this.constraintContainer = constraintContainer;
        this.scrollArrow = scrollArrow;
        this.shareButton = shareButton;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.titleText = titleText;
}
}
