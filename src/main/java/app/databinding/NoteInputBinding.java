/*
 * Holds the note-entry screen's views as final fields, plus the two bound variables mViewModel and
 * mFragment, for a concrete subclass to fill. The constructor receives every view already located
 * by that subclass, hands the binding component, root and observed-field count to ViewDataBinding,
 * and stores each view exactly as given. It does no view lookup, tagging or listener wiring of its
 * own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.list.MainViewModel;

/**
 * Abstract, so setVariable, executeBindings and the other ViewDataBinding duties fall to the
 * subclass, which may also declare views that are not listed here.
 */
public abstract class NoteInputBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout adContainer;
    @NonNull
    public final android.widget.LinearLayout addRowButton;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radioStock;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radioCrypto;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.widget.TextView averagePriceText;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.LinearLayout removeRowButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout groupInputLayout;
    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView groupInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText titleInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout titleInputLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText memoInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout memoInputLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton saveButton;
    @NonNull
    public final android.widget.TextView quantityText;
    @NonNull
    public final android.widget.TextView rateText;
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
    public final android.widget.TextView toolbarTitleText;
    @NonNull
    public final android.widget.TextView totalPriceText;
    /**
     * Mutable, unlike the view fields, and written by the subclass's setViewModel.
     */
    public MainViewModel mViewModel;
    /**
     * Receiver of every click: the subclass's onClick reads it at click time and skips the call
     * while it is null.
     */
    public com.meldatro.apps.assetmanagementnote.ui.main.note.NoteInputFragment mFragment;

    /**
     * Parameter order decides which bindings slot lands in which field, so reordering a parameter
     * must be matched in the subclass's super call. Swapping views of different classes fails to
     * compile, but two TextViews or two TextInputLayouts could trade places without any error.
     */
    public NoteInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout adContainer
        , android.widget.LinearLayout addRowButton
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.appcompat.widget.AppCompatRadioButton radioStock
        , androidx.appcompat.widget.AppCompatRadioButton radioCrypto
        , android.widget.RadioGroup radioGroup
        , android.widget.TextView averagePriceText
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , android.widget.LinearLayout removeRowButton
        , com.google.android.material.textfield.TextInputLayout groupInputLayout
        , com.google.android.material.textfield.MaterialAutoCompleteTextView groupInput
        , com.google.android.material.textfield.TextInputEditText titleInput
        , com.google.android.material.textfield.TextInputLayout titleInputLayout
        , com.google.android.material.textfield.TextInputEditText memoInput
        , com.google.android.material.textfield.TextInputLayout memoInputLayout
        , androidx.appcompat.widget.AppCompatImageButton saveButton
        , android.widget.TextView quantityText
        , android.widget.TextView rateText
        , com.meldatro.apps.assetmanagementnote.custom.recyclerview.KRecyclerView recyclerView
        , androidx.constraintlayout.widget.ConstraintLayout constraintContainer
        , com.meldatro.apps.assetmanagementnote.view.ScrollArrowView scrollArrow
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.LinearLayout footerLayout
        , androidx.cardview.widget.CardView cardView
        , com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar toolbar
        , android.widget.TextView toolbarTitleText
        , android.widget.TextView totalPriceText
) {
        // Java requires the super call first; _localFieldCount is passed straight through, and
        // NoteInputBindingImpl supplies 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.addRowButton = addRowButton;
        this.appBar = appBar;
        this.radioStock = radioStock;
        this.radioCrypto = radioCrypto;
        this.radioGroup = radioGroup;
        this.averagePriceText = averagePriceText;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.removeRowButton = removeRowButton;
        this.groupInputLayout = groupInputLayout;
        this.groupInput = groupInput;
        this.titleInput = titleInput;
        this.titleInputLayout = titleInputLayout;
        this.memoInput = memoInput;
        this.memoInputLayout = memoInputLayout;
        this.saveButton = saveButton;
        this.quantityText = quantityText;
        this.rateText = rateText;
        this.recyclerView = recyclerView;
        this.constraintContainer = constraintContainer;
        this.scrollArrow = scrollArrow;
        this.scrollView = scrollView;
        this.footerLayout = footerLayout;
        this.cardView = cardView;
        this.toolbar = toolbar;
        this.toolbarTitleText = toolbarTitleText;
        this.totalPriceText = totalPriceText;
}
}
