/*
 * Holds the portfolio screen's six view references, each fixed once by the constructor, next to a
 * view model and a fragment that stay mutable and are assigned after construction.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar;
import com.meldatro.apps.assetmanagementnote.ui.main.portfolio.AssetPortfolioFragment;
import com.github.mikephil.charting.charts.PieChart;

import app.ui.list.MainViewModel;

public abstract class AssetPortfolioBindingBase extends ViewDataBinding {

    public final RelativeLayout adContainer;
    public final PieChart pieChart;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout headerLayout;
    public final CustomToolbar toolbar;
    public final TextView titleText;

    /**
     * Held only for the layout's use; neither field is read in executeBindings().
     */
    public MainViewModel viewModel;
    public AssetPortfolioFragment fragment;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed-data slots; the portfolio
     * subclass passes 0 because it observes nothing.
     */
    public AssetPortfolioBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout adContainer, PieChart pieChart, ConstraintLayout rootLayout, RelativeLayout headerLayout, CustomToolbar toolbar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.pieChart = pieChart;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
