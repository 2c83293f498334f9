/*
 * Binds the settings screen. Ten clickable rows route through BindingClickListener instances back
 * into onClick(), which forwards each click to the matching SettingActivity handler. Text views
 * show the language name, the view model's theme name and the app version. The constructor maps
 * nineteen view slots, creates the listeners and calls invalidateAll(); executeBindings() then
 * takes and clears mDirtyFlags under the lock and applies only the parts whose bits are set. Bit 8
 * is the full rebind, bit 4 a new view model, and bit 1 a change in the observed theme LiveData,
 * which onFieldChange() reports through slot 0.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.assetmanagementnote.R;
import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar;
import com.meldatro.apps.assetmanagementnote.ui.setting.SettingActivity;

import callback.BindingClickListener;
import common.utils.ViewUtils;
import common.utils.AppInfoUtils;
import setting.SettingViewModel;
import tracker.ActivityTracker;

public class SettingBinding extends SettingBindingBase implements BindingClickListener.ClickCallback {
    /**
     * Maps layout view ids to slots in the bound-view array; the slot numbers must match the
     * indexes the constructor casts from bindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 14 to 18. Slots 1 to 13 belong to views the constructor casts directly,
        // and mapBindings fills those from the layout's tagged views.
        sViewsWithIds.put(R.id.includeToolbar, 14);
        sViewsWithIds.put(R.id.toolbarTitleText, 15);
        sViewsWithIds.put(R.id.scrollViewLayout, 16);
        sViewsWithIds.put(R.id.monetizationSection, 17);
        sViewsWithIds.put(R.id.settingsSection, 18);
    }

    public final TextView backupRow;
    public final TextView blogRow;
    /**
     * One listener per clickable row, fixed once by the constructor; each carries the id that
     * onClick() dispatches on.
     */
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback10;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback9;
    /**
     * -1 sets every bit until invalidateAll() replaces it with 8 at the end of construction.
     */
    public long mDirtyFlags = -1L;
    public final TextView moreAppsRow;
    public final TextView privacyRow;
    public final TextView ratingRow;
    public final TextView removeAdsRow;
    public final TextView sendEmailRow;
    public final TextView shareRow;
    public final LinearLayout themeRow;
    public final LinearLayout languageRow;
    public final TextView languageText;

    public SettingBinding(DataBindingComponent bindingComponent, View root) {
        // 19 slots: the root at 0, tagged views at 1 to 13, and id-mapped views at 14 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    public SettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observed slot that executeBindings() uses for the
        // theme LiveData. The base constructor's parameter order decides which field each cast
        // slot fills.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (NestedScrollView) bindings[16], (LinearLayout) bindings[17],
                (TextView) bindings[3], (CustomToolbar) bindings[14], (TextView) bindings[15], (LinearLayout) bindings[18], (TextView) bindings[13]);

        // The row views live in this class rather than the base. Each is cast from its fixed slot
        // and has its tag cleared right after capture.
        this.backupRow = (TextView) bindings[6];
        this.backupRow.setTag(null);
        this.blogRow = (TextView) bindings[11];
        this.blogRow.setTag(null);
        this.languageRow = (LinearLayout) bindings[4];
        this.languageRow.setTag(null);
        this.moreAppsRow = (TextView) bindings[7];
        this.moreAppsRow.setTag(null);
        this.privacyRow = (TextView) bindings[12];
        this.privacyRow.setTag(null);
        this.ratingRow = (TextView) bindings[8];
        this.ratingRow.setTag(null);
        this.removeAdsRow = (TextView) bindings[1];
        this.removeAdsRow.setTag(null);
        this.sendEmailRow = (TextView) bindings[10];
        this.sendEmailRow.setTag(null);
        this.languageText = (TextView) bindings[5];
        this.languageText.setTag(null);
        this.shareRow = (TextView) bindings[9];
        this.shareRow.setTag(null);
        this.themeRow = (LinearLayout) bindings[2];
        this.themeRow.setTag(null);
        rootLayout.setTag(null);
        themeText.setTag(null);
        appVersionText.setTag(null);
        // setRootTag(root) runs before the callbacks are created and before invalidateAll() schedules the first pass.
        setRootTag(root);
        // Each listener carries its own id, and onClick() dispatches on that id; an id must stay paired
        // with the row it is attached to in executeBindings().
        mCallback7 = new BindingClickListener(this, 7);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback9 = new BindingClickListener(this, 9);
        mCallback10 = new BindingClickListener(this, 10);
        mCallback8 = new BindingClickListener(this, 8);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback2 = new BindingClickListener(this, 2);
        // Called last, after every listener exists, so the first pass attaches non-null listeners.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit (8), so the next executeBindings() reattaches every listener and refreshes
     * all text.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 selects the activity and id 6 the view model; unknown ids return false and change
        // no state.
        if (1 == variableId) {
            setActivity((SettingActivity) variable);
        } else if (6 == variableId) {
            setViewModel((SettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(SettingActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Bit 2 is set but executeBindings() never tests it. Click handlers read this.activity when the
            // click happens, so no rebind is needed.
            mDirtyFlags |= 2;
        }
        // Reports the change under id 1, the same id setVariable() accepts for the activity.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(SettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 4 is part of mask 13 (8|4|1), so a new view model re-resolves the theme LiveData
            // in executeBindings().
            mDirtyFlags |= 4;
        }
        // Reports the change under id 6, matching the view-model id in setVariable().
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the theme LiveData registered in executeBindings(), is observed; any other
        // slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLiveData((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeLiveData(androidx.lifecycle.LiveData ViewModelThemeName, int fieldId) {
        // field id 0 signals a change of the whole observed value
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 falls under mask 13 but not mask 8, so only the theme text is refreshed
                // while the listeners and language text stay as they are. Returning true makes
                // ViewDataBinding request a rebind.
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags in one locked step, so bits set by a setter during
            // the pass are kept for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String languageName = null;
        androidx.lifecycle.LiveData viewModelThemeName = null;
        String viewModelThemeNameGetValue = null;
        SettingViewModel viewModel = this.viewModel;
        // The language name comes from ActivityTracker.AppSettings, not from the view model, so it
        // is refreshed only on a full rebind.
        if ((dirtyFlags & 8) != 0) {
            languageName = ActivityTracker.AppSettings.getLanguageName();
        }
        // Example: after setViewModel() the flags are 4. Since 4 & 13 = 4, the theme is re-read,
        // while 4 & 8 = 0 skips the listeners and the language. A LiveData change gives 1 & 13 =
        // 1, with the same effect.
        if ((dirtyFlags & 13) != 0) {
            if (viewModel != null) {
                viewModelThemeName = viewModel.getThemeName();
            }
            // Registers viewModelThemeName as observed slot 0; passing null stops observing a previous
            // source when the view model is null.
            updateLiveDataRegistration(0, viewModelThemeName);
            if (viewModelThemeName != null) {
                // The value stays null when there is no view model or no LiveData, and that null
                // is passed on to bindText.
                viewModelThemeNameGetValue = (String) viewModelThemeName.getValue();
            }
        }
        if ((dirtyFlags & 8) != 0) {
            // Each listener's id must match an onClick() case; for example, mCallback4 carries id
            // 4, so a click on backupRow reaches onClickBackup.
            this.backupRow.setOnClickListener(this.mCallback4);
            this.blogRow.setOnClickListener(this.mCallback9);
            this.languageRow.setOnClickListener(this.mCallback3);
            this.moreAppsRow.setOnClickListener(this.mCallback5);
            this.privacyRow.setOnClickListener(this.mCallback10);
            this.ratingRow.setOnClickListener(this.mCallback6);
            this.removeAdsRow.setOnClickListener(this.mCallback1);
            this.sendEmailRow.setOnClickListener(this.mCallback8);
            ViewUtils.bindText(this.languageText, languageName);
            this.shareRow.setOnClickListener(this.mCallback7);
            this.themeRow.setOnClickListener(this.mCallback2);
            // The version name is read through the root view's Context and shown after a "ver "
            // prefix.
            String appInfo = AppInfoUtils.getVersionName(getRoot().getContext());
            TextViewBindingAdapter.setText(appVersionText, "ver " + appInfo);
        }
        // Uses the same mask as the read above, so themeText is set exactly when the LiveData was
        // re-resolved.
        if ((dirtyFlags & 13) != 0) {
            ViewUtils.bindText(themeText, viewModelThemeNameGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case reads this.activity once at click time and skips the call when it is null, so
        // clicks made before setActivity() do nothing. An unmatched sourceId has no effect.
        switch (sourceId) {
            case 1: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickRemoveAds(callbackArg_0);
                }
                break;
            }
            case 2: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickTheme(callbackArg_0);
                }
                break;
            }
            case 3: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickLanguage(callbackArg_0);
                }
                break;
            }
            case 4: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickBackup(callbackArg_0);
                }
                break;
            }
            case 5: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickMoreApps(callbackArg_0);
                }
                break;
            }
            case 6: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickRating(callbackArg_0);
                }
                break;
            }
            case 7: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickShare(callbackArg_0);
                }
                break;
            }
            case 8: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickSendEmail(callbackArg_0);
                }
                break;
            }
            case 9: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickBlog(callbackArg_0);
                }
                break;
            }
            case 10: {
                SettingActivity activity = this.activity;
                if ((activity) != null) {
                    activity.onClickPrivacyPolicy(callbackArg_0);
                }
                break;
            }
        }
    }
}
