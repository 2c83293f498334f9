/*
 * Loads one web page with a progress bar: the client shows the bar when a page starts loading and
 * hides it when it finishes, and this also happens for pages reached by following links.
 */
package com.meldatro.apps.assetmanagementnote.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.WebViewBinding
import base.BaseActivity
import com.meldatro.apps.assetmanagementnote.R
import webview.WebViewModel

/**
 * Shows the page named by the intent's "url" extra, titled by its "title" extra; the close button
 * finishes the screen.
 */
class WebViewActivity : BaseActivity<WebViewBinding, WebViewModel>(R.layout.activity_web_view, WebViewModel::class) {

    override fun onSetupComplete(savedInstanceState: Bundle?) {
        binding.titleText.text = intent.getStringExtra("title")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        // With no "url" extra the method returns before loading anything and the page stays blank;
        // a missing "title" leaves the title empty.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: return)
    }

    fun onClickClose(view: View) {
        finish()
    }
}
