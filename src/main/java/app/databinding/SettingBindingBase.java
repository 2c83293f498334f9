/*
 * Abstract base that holds the settings screen's views and its two variables. A subclass finds the
 * views and passes them to the constructor, which assigns each one once; the local field count
 * goes on to ViewDataBinding. The activity and the view model are plain public fields, so whoever
 * fills them controls when the click handlers see them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar;
import com.meldatro.apps.assetmanagementnote.ui.setting.SettingActivity;

import setting.SettingViewModel;

/**
 * Base binding for the settings screen: the views the subclass passes in, plus the activity and
 * view-model variables.
 */
public abstract class SettingBindingBase extends ViewDataBinding {
    /**
     * The views are final, so a subclass must have all eight ready before calling this
     * constructor.
     */
    public final ConstraintLayout rootLayout;
    public final NestedScrollView scrollView;
    public final LinearLayout monetizationSection;
    public final TextView themeText;
    public final CustomToolbar toolbar;
    public final TextView titleText;
    public final LinearLayout settingsSection;
    public final TextView appVersionText;

    /**
     * Read by the click handlers at click time; it may be null.
     */
    public SettingActivity activity;
    /**
     * Nothing in this class sets this field; until something does, it stays null.
     */
    public SettingViewModel viewModel;

    public SettingBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
            NestedScrollView scrollView, LinearLayout monetizationSection, TextView themeText, CustomToolbar toolbar,
            TextView titleText, LinearLayout settingsSection, TextView appVersionText) {
        // The count given here is the number of observable fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.monetizationSection = monetizationSection;
        this.themeText = themeText;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.settingsSection = settingsSection;
        this.appVersionText = appVersionText;
    }
}
