package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.meldatro.apps.assetmanagementnote.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar;
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainFragment;
import com.meldatro.apps.assetmanagementnote.view.ScrollArrowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.list.MainViewModel;

/**
 * Base binding for the main screen. It holds every view captured from the layout, plus the
 * fragment and view-model variables.
 */
public abstract class MainBindingBase extends ViewDataBinding {

    public final RelativeLayout mainContainer;
    public final LinearLayout bottomBar;
    public final AppCompatButton actionButton;
    public final AppBarLayout appBar;
    public final ImageButton menuButton;
    public final AppCompatRadioButton radioAll;
    public final AppCompatRadioButton radioAssets;
    public final AppCompatRadioButton radioLiabilities;
    public final RadioGroup tabGroup;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final DrawerLayout drawerLayout;
    /**
     * Drawer contents sit inside drawerLayout.
     */
    public final LinearLayout drawerContent;

    public final AppCompatButton floatingButton;
    public final AppCompatImageView logoImage;
    public final KRecyclerView recyclerView;
    public final CustomToolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView emptyText;
    public final TextView summaryText;
    public final KRecyclerView secondRecyclerView;
    public final ImageButton refreshButton;
    public final ConstraintLayout rootConstraint;
    public final ScrollArrowView scrollArrow;
    public final AppCompatButton sortButton;
    public final ImageButton filterButton;
    public final AppCompatButton addAssetButton;
    public final CustomToolbar headerToolbar;
    public final TextView totalText;
    public final TextView balanceText;
    public final TextView dateText;

    /**
     * These variables are set by the binding subclass; they may be null until set.
     */
    public MainFragment mFragment;

    public MainViewModel mViewModel;

    /**
     * The parameter order must match the order of the subclass's super call, because each view is
     * assigned by position.
     */
    public MainBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout mainContainer, LinearLayout bottomBar, AppCompatButton actionButton, AppBarLayout appBar, ImageButton menuButton, AppCompatRadioButton radioAll, AppCompatRadioButton radioAssets, AppCompatRadioButton radioLiabilities, RadioGroup tabGroup, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout, DrawerLayout drawerLayout, LinearLayout drawerContent, AppCompatButton floatingButton, AppCompatImageView logoImage, KRecyclerView recyclerView, CustomToolbar toolbar, TextView titleText, TextView subtitleText, TextView emptyText, TextView summaryText, KRecyclerView secondRecyclerView, ImageButton refreshButton, ConstraintLayout rootConstraint, ScrollArrowView scrollArrow, AppCompatButton sortButton, ImageButton filterButton, AppCompatButton addAssetButton, CustomToolbar headerToolbar, TextView totalText, TextView balanceText, TextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.mainContainer = mainContainer;
        this.bottomBar = bottomBar;
        this.actionButton = actionButton;
        this.appBar = appBar;
        this.menuButton = menuButton;
        this.radioAll = radioAll;
        this.radioAssets = radioAssets;
        this.radioLiabilities = radioLiabilities;
        this.tabGroup = tabGroup;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.drawerContent = drawerContent;
        this.floatingButton = floatingButton;
        this.logoImage = logoImage;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.summaryText = summaryText;
        this.secondRecyclerView = secondRecyclerView;
        this.refreshButton = refreshButton;
        this.rootConstraint = rootConstraint;
        this.scrollArrow = scrollArrow;
        this.sortButton = sortButton;
        this.filterButton = filterButton;
        this.addAssetButton = addAssetButton;
        this.headerToolbar = headerToolbar;
        this.totalText = totalText;
        this.balanceText = balanceText;
        this.dateText = dateText;
    }
}
