/*
 * Exercises the settings screen and the web view screen. Robolectric records started activities
 * instead of launching them, so openSettings takes the intent the main screen starts for a result,
 * builds SettingActivity from it by hand, and returns that intent. A test can then deliver the
 * settings result to the main screen through receiveResult. Rows are checked by the intents they
 * start, and the language and theme choices by the stored settings and result code 5. Backup and
 * restore are checked by the backup file, the database and result code 6.
 */
package com.meldatro.apps.assetmanagementnote

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.databinding.SettingBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.assetmanagementnote.AppTestSupport.mainFragment
import com.meldatro.apps.assetmanagementnote.AppTestSupport.settle
import com.meldatro.apps.assetmanagementnote.AppTestSupport.waitUntil
import com.meldatro.apps.assetmanagementnote.data.CalculationData
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.assetmanagementnote.ui.setting.SettingActivity
import com.meldatro.apps.assetmanagementnote.ui.splash.SplashActivity
import com.meldatro.apps.assetmanagementnote.ui.webview.WebViewActivity
import entity.GroupInfo
import entity.Note
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings, opened from the main screen's toolbar, and the web view screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    @After
    fun tearDown() {
        AppTestSupport.newProcess()
        AppTestSupport.resetDatabase()
    }

    /** Taps the toolbar's settings icon and opens the screen it asks for; returns it with its intent. */
    private fun openSettings(main: MainActivity): Pair<SettingBinding, Intent> {
        // The main screen starts settings for a result. That is why the intent is read from
        // nextStartedActivityForResult, and why it is kept for receiveResult later.
        mainFragment(main).binding!!.settingButton.performClick()
        val start = shadowOf(main).nextStartedActivityForResult.intent
        // setup() runs the activity through create, start and resume, so its binding is filled in
        // before any row is tapped.
        val setting = Robolectric.buildActivity(SettingActivity::class.java, start).setup().get()
        return setting.binding to start
    }

    /**
     * The binding's root context is the SettingActivity itself, so this cast gives access to the
     * screen's shadow, result code and finishing state.
     */
    private val SettingBinding.screen get() = root.context as SettingActivity

    /** Picks row [index] of the open list dialog. */
    private fun pickDialogRow(index: Int) {
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        // The dialog's list has no size of its own here. It is measured 600 px wide with a height
        // spec of 0, which is UNSPECIFIED, and laid out at full height so every row's view holder
        // exists before the tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 600, list.measuredHeight)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        settle()
    }

    @Test
    fun settingsRowsOpenWhatTheyName() {
        val main = AppTestSupport.startApp()
        val (b, _) = openSettings(main)
        assertEquals("ver 1.0", b.appVersionText.text.toString())
        val rows = listOf(b.removeAdsRow, b.moreAppsRow, b.ratingRow, b.shareRow, b.sendEmailRow, b.blogRow, b.privacyRow)
        // Rows are clicked in order and each click's started intent is read at once, so started
        // lines up index by index with rows.
        val started = rows.map { it.performClick(); shadowOf(b.screen).nextStartedActivity }
        assertEquals(RemoveAdsActivity::class.java.name, started[0].component!!.className)
        assertEquals("market://search?q=pub:Meldatro", started[1].dataString)
        assertEquals("market://details?id=" + main.packageName, started[2].dataString)
        // Share and email each start a chooser. The intent wrapped under EXTRA_INTENT carries the
        // content, and the share text ends with this app's package id.
        val (share, mail) = started.subList(3, 5).map { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! }
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_CHOOSER), started.subList(3, 5).map { it.action })
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=" + main.packageName))
        assertEquals("mailto:support@example.com", mail.dataString)
        // Blog and privacy both open WebViewActivity with the page address in the url extra.
        assertEquals(listOf("https://example.com/blog", "https://example.com/privacy"), started.subList(5, 7).map {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            it.getStringExtra("url")
        })
    }

    @Test
    fun languageAndThemeAreStoredShownAndRestartTheAppThroughSplash() {
        val main = AppTestSupport.startApp()
        val (language, start) = openSettings(main)
        language.languageRow.performClick()
        // Row 2 of the language dialog sets the app-wide locale list to Korean through
        // AppCompatDelegate.
        pickDialogRow(2)
        assertEquals("ko", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals(5, shadowOf(language.screen).resultCode)
        // Delivering result 5 to the main screen makes it start SplashActivity and finish, which
        // restarts the app through the splash screen.
        shadowOf(main).receiveResult(start, 5, null)
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)

        // A fresh main screen is started for this part, since the first main activity has
        // finished.
        val (theme, _) = openSettings(AppTestSupport.startApp())
        assertEquals("System default", theme.themeText.text.toString())
        theme.themeRow.performClick()
        // Row 2 of the theme dialog is Dark: it changes the row's text and turns night mode on
        // before settings finishes with result 5.
        pickDialogRow(2)
        assertEquals("Dark", theme.themeText.text.toString())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(5, shadowOf(theme.screen).resultCode)
        assertTrue(theme.screen.isFinishing)

        // A third settings screen shows both choices read back from storage.
        val (shown, _) = openSettings(AppTestSupport.startApp())
        assertEquals(listOf("Dark", "한국어"), listOf(shown.themeText.text.toString(), shown.languageText.text.toString()))
    }

    @Test
    fun backupIsRestoredAndTheMainScreenReloads() {
        val main = AppTestSupport.startApp()
        val db = DatabaseManager.getDatabase(main)!!
        val (none, _) = openSettings(main)
        // With no backup yet, row 1 (restore) only shows a toast, and settings stays open.
        none.backupRow.performClick()
        pickDialogRow(1)
        waitUntil { ShadowToast.getTextOfLatestToast() == "No backup to restore" }
        assertFalse(none.screen.isFinishing)

        // The note gets one price row of 100 × 2, serialised into its resultJson, in group 1.
        val calculation = CalculationData().apply { averageUnitPriceList[0].apply { unitPrice = 100.0; quantity = 2.0 } }
        db.getNoteDao().insertNote(Note().apply { groupId = 1; name = "Kept"; assetType = "stock"; resultJson = calculation.toJsonString() })
        none.backupRow.performClick()
        // Row 0 backs up. The toast starts with "Backed up (", and backup.json in filesDir holds
        // the note and the default group's name.
        pickDialogRow(0)
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Backed up (") == true }
        val backup = File(main.filesDir, "backup.json").readText()
        assertTrue(backup.contains("\"Kept\"") && backup.contains("\"text_for_default_group\""))

        // After the backup a new group is added and every note is deleted, so the restore must
        // bring back Kept and also drop the group Later.
        db.getGroupDao().insertGroup(GroupInfo().apply { name = "Later" })
        db.getNoteDao().deleteAllNotes()
        val (restore, start) = openSettings(main)
        restore.backupRow.performClick()
        pickDialogRow(1)
        waitUntil { restore.screen.isFinishing }
        // Restoring finishes settings with result 6 and leaves exactly the groups held in the
        // backup.
        assertEquals(6, shadowOf(restore.screen).resultCode)
        assertEquals(listOf("Kept"), db.getNoteDao().getNotesByGroupId(1).map { it.name })
        assertEquals(listOf("text_for_default_group"), db.getGroupDao().getAllGroups().map { it.name })

        // The main list stays empty until result 6 reaches it. Only then does it reload and show
        // the restored note.
        val home = mainFragment(main).binding!!
        assertEquals(0, home.noteRecyclerView.adapter!!.itemCount)
        shadowOf(main).receiveResult(start, 6, null)
        waitUntil { home.noteRecyclerView.adapter!!.itemCount == 1 }
    }

    @Test
    fun webViewLoadsTheGivenPageAndCloses() {
        // The page is a local HTML file loaded by its file URI from the url extra, and the title
        // extra fills the title text.
        val page = File(RuntimeEnvironment.getApplication().filesDir, "blog.html").apply { writeText("<html><body>Blog</body></html>") }
        val url = Uri.fromFile(page).toString()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("title", "Blog").putExtra("url", url)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(web.binding.webView).lastLoadedUrl)
        assertEquals("Blog", web.binding.titleText.text.toString())
        web.binding.closeButton.performClick()
        assertTrue(web.isFinishing)
    }
}
