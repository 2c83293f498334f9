/*
 * Maps a layout resource id to the data-binding class for that layout. getDataBinder switches on
 * the id and returns a new binding built over the given view and component, so every call makes a
 * fresh object and nothing is cached. Java case labels must be compile-time constants, so every
 * R.layout field used here has to be final.
 */
package androidx.databinding;

import android.view.View;

import com.meldatro.apps.assetmanagementnote.R;

import app.databinding.AssetNoteItemBindingImpl;
import app.databinding.AssetPortfolioBinding;
import app.databinding.CalculationBindingImpl;
import app.databinding.DateItemBinding;
import app.databinding.DetailHeaderBindingImpl;
import app.databinding.FolderItemBindingImpl;
import app.databinding.GroupEditBinding;
import app.databinding.MainFragmentBinding;
import app.databinding.NoteInputBindingImpl;
import app.databinding.NoteSearchBinding;
import app.databinding.NoteViewerBindingImpl;
import app.databinding.ProgressBindingImpl;
import app.databinding.SearchBarBindingImpl;
import app.databinding.SettingBinding;
import app.databinding.WebViewBinding;
import databinding.ActivityMainBinding;

/**
 * The app's layout-to-binding table (what Android's data-binding compiler generates): which
 * binding class each data-bound layout gets.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Callers pass the id of the layout that was inflated into view, and the returned binding is
     * built on that same view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each layout gets exactly one binding class. Some cases build classes named with an Impl
        // suffix and others do not, and the table follows them as they stand.
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(bindingComponent, view);
            case R.layout.fragment_main:
                return new MainFragmentBinding(bindingComponent, view);
            case R.layout.note_input:
                return new NoteInputBindingImpl(bindingComponent, view);
            case R.layout.note_viewer:
                return new NoteViewerBindingImpl(bindingComponent, view);
            case R.layout.note_search:
                return new NoteSearchBinding(bindingComponent, view);
            case R.layout.asset_note_item:
                return new AssetNoteItemBindingImpl(bindingComponent, view);
            case R.layout.folder_item:
                return new FolderItemBindingImpl(bindingComponent, view);
            case R.layout.progress:
                return new ProgressBindingImpl(bindingComponent, view);
            case R.layout.calculation_item:
                return new CalculationBindingImpl(bindingComponent, view);
            case R.layout.date_item:
                return new DateItemBinding(bindingComponent, view);
            case R.layout.detail_header:
                return new DetailHeaderBindingImpl(bindingComponent, view);
            case R.layout.search_bar:
                return new SearchBarBindingImpl(bindingComponent, view);
            case R.layout.group_edit_view:
                return new GroupEditBinding(bindingComponent, view);
            case R.layout.activity_setting:
                return new SettingBinding(bindingComponent, view);
            case R.layout.activity_web_view:
                return new WebViewBinding(bindingComponent, view);
            case R.layout.asset_portfolio:
                return new AssetPortfolioBinding(bindingComponent, view);
            default:
                // getResourceName turns the id into a readable "package:layout/name" for the
                // message. For an id that is not a resource at all, the Android framework throws
                // Resources.NotFoundException here before the IllegalArgumentException is built.
                throw new IllegalArgumentException("No binding for layout " + view.getResources().getResourceName(layoutId));
        }
    }
}
