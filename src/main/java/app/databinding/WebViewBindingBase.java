/*
 * Holds the web screen's seven view references, each fixed once by the constructor, next to an
 * activity and a view model that the subclass's setters assign later.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar;
import com.meldatro.apps.assetmanagementnote.ui.webview.WebViewActivity;

import webview.WebViewModel;

public abstract class WebViewBindingBase extends ViewDataBinding {

    public final ImageButton closeButton;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    public final CustomToolbar toolbar;
    public final TextView titleText;

    public final LinearLayout contentLayout;

    public final WebView webView;

    /**
     * Read by WebViewBinding.onClick() at click time; it is null until setActivity() runs, and
     * until then clicks are ignored.
     */
    public WebViewActivity activity;

    /**
     * Stored by setViewModel(); no binding method here reads it.
     */
    public WebViewModel viewModel;

    public WebViewBindingBase(Object bindingComponent, View root, int localFieldCount, ImageButton closeButton, ProgressBar progressBar, ConstraintLayout rootLayout, CustomToolbar toolbar, TextView titleText, LinearLayout contentLayout, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.webView = webView;
    }
}
