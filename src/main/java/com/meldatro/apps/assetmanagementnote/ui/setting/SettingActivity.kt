/*
 * Runs the settings screen through click handlers named by the layout: each one opens another
 * screen, hands off to an outside app, or shows a MaterialDialog and acts on the choice. Theme and
 * language choices are applied through the companion's applySettings, which the splash screen also
 * calls at launch, so both read the same stored THEME and LANGUAGE values. Backup and restore run
 * on an IO coroutine and come back to the main thread for the toast or the result. Store links go
 * through openStore, which falls back to the web store when nothing handles the market URI.
 */
package com.meldatro.apps.assetmanagementnote.ui.setting

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.databinding.SettingBinding
import base.BaseActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.assetmanagementnote.ui.webview.WebViewActivity
import common.utils.AppInfoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import setting.SettingViewModel

/**
 * The settings rows. A new theme or language ends the screen with result 5 (MainActivity restarts
 * through the splash screen); a restored backup ends it with result 6 (MainActivity reloads).
 */
class SettingActivity : BaseActivity<SettingBinding, SettingViewModel>(R.layout.activity_setting, SettingViewModel::class) {

    override fun onSetupComplete(savedInstanceState: Bundle?) {
        binding.titleText.setText(R.string.title_setting)
        binding.toolbar.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    fun onClickRemoveAds(view: View) {
        startActivity(Intent(this, RemoveAdsActivity::class.java))
    }

    fun onClickTheme(view: View) {
        MaterialDialog(this).show {
            // The dialog opens on the stored THEME value, 0 when unset; index is the tapped row of
            // theme_names, and applySettings maps 1 to light, 2 to dark and anything else to
            // following the system.
            listItemsSingleChoice(res = R.array.theme_names, initialSelection = AppInfoUtils.getPrefInt(context, "THEME", 0)) { _, index, _ ->
                viewModel.setTheme(index)
                applySettings(this@SettingActivity)
                restartApp()
            }
        }
    }

    fun onClickLanguage(view: View) {
        val codes = resources.getStringArray(R.array.language_codes)
        MaterialDialog(this).show {
            // language_names and language_codes are matched by index; when the stored LANGUAGE
            // code is not in language_codes, indexOf gives -1 and no row starts selected.
            listItemsSingleChoice(res = R.array.language_names, initialSelection = codes.indexOf(AppInfoUtils.getString(context, "LANGUAGE", ""))) { _, index, _ ->
                AppInfoUtils.putString(this@SettingActivity, "LANGUAGE", codes[index])
                applySettings(this@SettingActivity)
                restartApp()
            }
        }
    }

    fun onClickBackup(view: View) {
        MaterialDialog(this).show {
            listItems(res = R.array.backup_items) { _, index, _ ->
                CoroutineScope(Dispatchers.IO).launch {
                    val done = if (index == 0) viewModel.backup() else viewModel.restore()
                    withContext(Dispatchers.Main) {
                        if (index == 0) {
                            AppInfoUtils.showToast(this@SettingActivity, getString(R.string.message_backup_done, done))
                        } else if (done != null) {
                            // Reaching here means restore returned a value; a null one shows the
                            // restore_none toast instead and leaves the screen open.
                            setResult(6)
                            finish()
                        } else {
                            AppInfoUtils.showToast(this@SettingActivity, getString(R.string.message_restore_none))
                        }
                    }
                }
            }
        }
    }

    fun onClickMoreApps(view: View) {
        openStore("market://search?q=pub:" + getString(R.string.developer_name))
    }

    fun onClickRating(view: View) {
        openStore("market://details?id=$packageName")
    }

    fun onClickShare(view: View) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getString(R.string.app_name), packageName))
        }
        startActivity(Intent.createChooser(send, getString(R.string.app_name)))
    }

    fun onClickSendEmail(view: View) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle mail; the subject reads
        // "<app name> ver <versionName>".
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email))).apply {
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " ver " + AppInfoUtils.getVersionName(this@SettingActivity))
        }
        startActivity(Intent.createChooser(mail, getString(R.string.app_name)))
    }

    fun onClickBlog(view: View) {
        openWebView(R.string.label_blog, R.string.blog_url)
    }

    fun onClickPrivacyPolicy(view: View) {
        openWebView(R.string.label_privacy, R.string.privacy_url)
    }

    private fun openWebView(titleRes: Int, urlRes: Int) {
        // WebViewActivity reads these two extras under the same keys, "title" and "url".
        startActivity(Intent(this, WebViewActivity::class.java)
            .putExtra("title", getString(titleRes))
            .putExtra("url", getString(urlRes)))
    }

    /** Opens the store app, or the store's web page when no store app is installed. */
    private fun openStore(uri: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.replace("market://", "https://play.google.com/store/apps/"))))
        }
    }

    private fun restartApp() {
        setResult(5)
        finish()
    }

    companion object {
        /** Applies the stored theme and language; the splash screen calls it at every start. */
        fun applySettings(context: Context) {
            AppCompatDelegate.setDefaultNightMode(
                when (AppInfoUtils.getPrefInt(context, "THEME", 0)) {
                    1 -> AppCompatDelegate.MODE_NIGHT_NO
                    2 -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            )
            // An empty stored LANGUAGE gives an empty locale list, which AppCompat treats as
            // following the system locales.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(AppInfoUtils.getString(context, "LANGUAGE", "")))
        }
    }
}
