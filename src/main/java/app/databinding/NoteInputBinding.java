package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.list.MainViewModel;

/**
 * Base holder for the note input layout. It keeps every mapped view as a final, non-null field for
 * the implementation class to fill.
 */
public abstract class NoteInputBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radioButtonFirst;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radioButtonSecond;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.LinearLayout bottomBar;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout titleInputLayout;
    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView categoryInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText titleInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout amountInputLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText amountInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout noteInputLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton saveButton;
    @NonNull
    public final android.widget.TextView labelFirst;
    @NonNull
    public final android.widget.TextView labelSecond;
    @NonNull
    public final com.meldatro.apps.assetmanagementnote.custom.recyclerview.KRecyclerView recyclerView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintContainer;
    @NonNull
    public final com.meldatro.apps.assetmanagementnote.view.ScrollArrowView scrollArrow;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar toolbar;
@NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    public final android.widget.TextView detailText;
    /**
     * Layout variables set by id through the implementation's setVariable. Both may be null until
     * set.
     */
    public MainViewModel mViewModel;
    /**
     * Read at click time by the implementation's onClick. A null value means clicks are ignored.
     */
    public com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment mFragment;

    /**
     * Parameter order is the contract with the implementation. Its super call passes bindings
     * slots positionally, so reordering here without reordering there silently swaps views of the
     * same type.
     */
    public NoteInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , android.widget.LinearLayout contentLayout
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.appcompat.widget.AppCompatRadioButton radioButtonFirst
        , androidx.appcompat.widget.AppCompatRadioButton radioButtonSecond
        , android.widget.RadioGroup radioGroup
        , android.widget.TextView titleText
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , android.widget.LinearLayout bottomBar
        , com.google.android.material.textfield.TextInputLayout titleInputLayout
        , com.google.android.material.textfield.MaterialAutoCompleteTextView categoryInput
        , com.google.android.material.textfield.TextInputEditText titleInput
        , com.google.android.material.textfield.TextInputLayout amountInputLayout
        , com.google.android.material.textfield.TextInputEditText amountInput
        , com.google.android.material.textfield.TextInputLayout noteInputLayout
        , androidx.appcompat.widget.AppCompatImageButton saveButton
        , android.widget.TextView labelFirst
        , android.widget.TextView labelSecond
        , com.meldatro.apps.assetmanagementnote.custom.recyclerview.KRecyclerView recyclerView
        , androidx.constraintlayout.widget.ConstraintLayout constraintContainer
        , com.meldatro.apps.assetmanagementnote.view.ScrollArrowView scrollArrow
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.LinearLayout footerLayout
        , androidx.cardview.widget.CardView cardView
        , com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar toolbar
        , android.widget.TextView summaryText
        , android.widget.TextView detailText
) {
        // _localFieldCount is the number of observable fields the subclass tracks. The
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.appBar = appBar;
        this.radioButtonFirst = radioButtonFirst;
        this.radioButtonSecond = radioButtonSecond;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.bottomBar = bottomBar;
        this.titleInputLayout = titleInputLayout;
        this.categoryInput = categoryInput;
        this.titleInput = titleInput;
        this.amountInputLayout = amountInputLayout;
        this.amountInput = amountInput;
        this.noteInputLayout = noteInputLayout;
        this.saveButton = saveButton;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.recyclerView = recyclerView;
        this.constraintContainer = constraintContainer;
        this.scrollArrow = scrollArrow;
        this.scrollView = scrollView;
        this.footerLayout = footerLayout;
        this.cardView = cardView;
        this.toolbar = toolbar;
        this.summaryText = summaryText;
        this.detailText = detailText;
}
}
