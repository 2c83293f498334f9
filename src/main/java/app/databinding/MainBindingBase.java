/*
 * Declares a binding base whose view references are all final and are supplied once through a
 * single constructor. The views include a DrawerLayout with a LinearLayout pane, a
 * CoordinatorLayout with an AppBarLayout and a CollapsingToolbarLayout, a RadioGroup beside three
 * radio buttons, two KRecyclerView lists, two CustomToolbar views, and a set of buttons and text
 * views. A MainFragment and a MainViewModel are the only mutable fields and stay null until
 * assigned after construction. No method here reads any of them, so binding logic has to come from
 * a subclass.
 */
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
 * Abstract, so it is created only through a subclass that maps its layout's views and passes them
 * to the constructor below in parameter order.
 */
public abstract class MainBindingBase extends ViewDataBinding {

    public final RelativeLayout adContainer;
    public final LinearLayout addGroupButton;
    public final AppCompatButton deleteAllButton;
    public final AppBarLayout appBar;
    public final ImageButton searchButton;
    public final AppCompatRadioButton radioAll;
    public final AppCompatRadioButton radioStock;
    public final AppCompatRadioButton radioCrypto;
    public final RadioGroup tabGroup;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final DrawerLayout drawerLayout;
    public final LinearLayout drawerContent;

    public final AppCompatButton deleteAllGroupsButton;
    public final AppCompatImageView groupIcon;
    /**
     * groupRecyclerView and noteRecyclerView have the same type, so swapping their constructor
     * arguments still type-checks but shows each list in the other's view.
     */
    public final KRecyclerView groupRecyclerView;
    /**
     * toolbar and headerToolbar are separate CustomToolbar views, and titleText and
     * toolbarTitleText are separate TextViews, so code that changes a title must use the matching
     * pair.
     */
    public final CustomToolbar toolbar;
    public final TextView titleText;
    public final TextView groupNameText;
    public final TextView emptyText;
    public final TextView noteCountText;
    public final KRecyclerView noteRecyclerView;
    public final ImageButton removeAdsButton;
    public final ConstraintLayout rootConstraint;
    public final ScrollArrowView scrollArrow;
    public final AppCompatButton newNoteButton;
    public final ImageButton settingButton;
    public final AppCompatButton sortButton;
    public final CustomToolbar headerToolbar;
    public final TextView toolbarTitleText;
    public final TextView totalAmountLabel;
    public final TextView totalAmountText;

    /**
     * Not final and not set by the constructor, so it is null until assigned, and any reader must
     * handle null.
     */
    public MainFragment mFragment;

    /**
     * Also null after construction until assigned.
     */
    public MainViewModel mViewModel;

    /**
     * Many parameters share a type: seven TextView, four AppCompatButton and three ImageButton. A
     * misordered argument therefore still type-checks, so callers must pass views in exactly this
     * order. localFieldCount tells ViewDataBinding how many observed-data slots to allocate.
     */
    public MainBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout adContainer, LinearLayout addGroupButton, AppCompatButton deleteAllButton, AppBarLayout appBar, ImageButton searchButton, AppCompatRadioButton radioAll, AppCompatRadioButton radioStock, AppCompatRadioButton radioCrypto, RadioGroup tabGroup, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout, DrawerLayout drawerLayout, LinearLayout drawerContent, AppCompatButton deleteAllGroupsButton, AppCompatImageView groupIcon, KRecyclerView groupRecyclerView, CustomToolbar toolbar, TextView titleText, TextView groupNameText, TextView emptyText, TextView noteCountText, KRecyclerView noteRecyclerView, ImageButton removeAdsButton, ConstraintLayout rootConstraint, ScrollArrowView scrollArrow, AppCompatButton newNoteButton, ImageButton settingButton, AppCompatButton sortButton, CustomToolbar headerToolbar, TextView toolbarTitleText, TextView totalAmountLabel, TextView totalAmountText) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.addGroupButton = addGroupButton;
        this.deleteAllButton = deleteAllButton;
        this.appBar = appBar;
        this.searchButton = searchButton;
        this.radioAll = radioAll;
        this.radioStock = radioStock;
        this.radioCrypto = radioCrypto;
        this.tabGroup = tabGroup;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.drawerContent = drawerContent;
        this.deleteAllGroupsButton = deleteAllGroupsButton;
        this.groupIcon = groupIcon;
        this.groupRecyclerView = groupRecyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.groupNameText = groupNameText;
        this.emptyText = emptyText;
        this.noteCountText = noteCountText;
        this.noteRecyclerView = noteRecyclerView;
        this.removeAdsButton = removeAdsButton;
        this.rootConstraint = rootConstraint;
        this.scrollArrow = scrollArrow;
        this.newNoteButton = newNoteButton;
        this.settingButton = settingButton;
        this.sortButton = sortButton;
        this.headerToolbar = headerToolbar;
        this.toolbarTitleText = toolbarTitleText;
        this.totalAmountLabel = totalAmountLabel;
        this.totalAmountText = totalAmountText;
    }
}
