/*
 * Hosts the app's main screen as a navigation host with a toolbar, and can open the note editor
 * prefilled with shared text. When intent extras arrive, it reads the shared text and action, sets
 * up the window and ads, then builds the toolbar and navigation. If the action is ACTION_SEND and
 * the text is not empty, a delayed task hands a new Note with that text to MainFragment. Setting
 * and remove-ads screens are opened through result launchers, and the setting result can restart
 * the app or reload sorting. A local notification receiver is registered on every resume and
 * removed on every pause.
 */
package com.meldatro.apps.assetmanagementnote.ui.main.main

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import base.BaseActivity
import base.BaseFragment
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.manager.BillingManager
import com.meldatro.apps.assetmanagementnote.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.assetmanagementnote.ui.setting.SettingActivity
import com.meldatro.apps.assetmanagementnote.ui.splash.SplashActivity
import common.utils.AppInfoUtils
import databinding.ActivityMainBinding
import helper.WindowHelper
import entity.Note
import notification.NotificationHelper
import notification.NotificationValidator
import receiver.NotificationBroadcastReceiver
import app.ui.list.MainViewModel
import timber.log.Timber

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>(
    R.layout.activity_main,
    MainViewModel::class
), BaseActivity.IntentHandler {

    // === Properties ===
    private lateinit var mNavHostFragment: NavHostFragment
    private lateinit var mNavController: NavController

    /**
     * Kept after handleIntentExtras so setupMainScreen and the delayed task can read it later.
     */
    private var shareText: CharSequence? = null
    private var action: String? = null
    private var notificationReceiver: NotificationBroadcastReceiver? = null

    /**
     * Both launchers are created as property initializers, so they are registered before the
     * activity starts, as the result API requires.
     */
    private val settingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleSettingResult(it) }
    private val removeAdsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleRemoveAdsResult(it) }

    override fun onSetupComplete(savedInstanceState: Bundle?) {
    }

    /**
     * Reads the activity's own intent, not the extras parameter. A key that is absent leaves the
     * field's earlier value as it is.
     */
    override fun handleIntentExtras(extras: Bundle?) {
        intent?.let {
            if (it.hasExtra("share_text")) {
                shareText = it.getCharSequenceExtra("share_text")
            }
            if (it.hasExtra("action")) {
                action = it.getStringExtra("action")
            }
        }

        // setupMainScreen must run before getCurrentFragment or onSupportNavigateUp, because it
        // sets the lateinit nav fields.
        initWindowSettings()
        initAdManager()
        setupPlaceholder()
        setupMainScreen()
    }

    private fun initWindowSettings() {
        WindowHelper.initWindow(this)
    }

    private fun initAdManager() {
        setupAds(this)
    }
    
    private fun setupPlaceholder() {
    }

    private fun setupMainScreen() {
        setupToolbar()
        setupNavigation()

        Timber.d("공유문구 설정 action : $action")

        // Both conditions must hold. A share with a different action, or with empty text, opens
        // nothing.
        if (!NotificationValidator.isEmpty(shareText)) {
            if (action == Intent.ACTION_SEND) {
                // Posted to the main looper 300 ms later. If the current fragment is not
                // MainFragment at that time, nothing is shown.
                Handler(Looper.getMainLooper()).postDelayed({
                    showSharedTextFragment()
                }, 300) // 300ms 딜레이
            }
        }

        BillingManager.INSTANCE.getPlayStoreBillingInfo(this)
    }

    private fun showSharedTextFragment() {
        val fragment = getCurrentFragment()
        if (fragment is MainFragment) {
            val note = Note()
            val createdDate = AppInfoUtils.formatDate(System.currentTimeMillis(), getString(R.string.label_created_date))
            Timber.d("createDateText : $createdDate")

            // Only the content is set on the new Note, and null is passed as the first editor
            // argument.
            note.setContent(shareText.toString())

            fragment.navigateToNoteEditor(
                null,
                note
            )
        }
    }

    private fun handleSettingResult(result: ActivityResult) {
        when (result.resultCode) {
            // Code 5 starts SplashActivity and finishes this one, turning off transition
            // animations for both steps.
            5 -> {
                val intent = Intent(this, SplashActivity::class.java)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
                overridePendingTransition(0, 0)
            }
            // Code 6 reloads sort and groups only when MainFragment is showing; the safe cast
            // skips it otherwise.
            6 -> {
                (getCurrentFragment() as? MainFragment)?.loadSortAndGroups()
            }
        }
    }

    /**
     * The remove-ads result is read and no action follows.
     */
    private fun handleRemoveAdsResult(result: ActivityResult) {
        // The result code is read but no action follows
        result.resultCode
    }

    fun getCurrentFragment(): BaseFragment<*, *>? {
        // Assumes the nav host has at least one child fragment, and that the first one is a
        // BaseFragment.
        return mNavHostFragment.childFragmentManager.fragments[0] as BaseFragment<*, *>?
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
    }

    fun setupNavigation() {
        mNavHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        mNavController = mNavHostFragment.navController

        // For every destination change, the current back stack entry gets "toolbarIsBack". For
        // example, mainFragment gets false and any other destination gets true.
        val toolBarBackBlackList = arrayOf(R.id.mainFragment)
        mNavController.addOnDestinationChangedListener { _, destination, _ ->
            val isBackShow: Boolean = !toolBarBackBlackList.contains(destination.id)
            mNavController.currentBackStackEntry?.savedStateHandle?.set("toolbarIsBack", isBackShow)
        }
        // Ties the action bar title and up button to the nav controller; onSupportNavigateUp
        // depends on this.
        NavigationUI.setupActionBarWithNavController(this, mNavController)
    }

    // =========================================================================
    // Lifecycle & Overrides
    // =========================================================================

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
        // A new receiver instance is made on each resume, paired with the unregister in onPause.
        registerNotificationReceiver()
        NotificationHelper.clearNotifications(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        unregisterNotificationReceiver()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Tries the nav controller first and falls back to the default only if it cannot go up.
        return mNavController.navigateUp() || super.onSupportNavigateUp()
    }

    // =========================================================================
    // Notification Receiver
    // =========================================================================

    fun registerNotificationReceiver() {
        val filter = IntentFilter("com.meldatro.apps.assetmanagementnote.NOTIFICATION_RECEIVER")
        notificationReceiver = NotificationBroadcastReceiver()
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver!!, filter)
    }

    fun unregisterNotificationReceiver() {
        notificationReceiver?.let {
            // If unregistering throws, the exception is logged and the field keeps its reference.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
                notificationReceiver = null
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "unRegisterNotificationBroadCastReceiver IllegalArgumentException")
            }
        }
    }

    // =========================================================================
    // Click Events
    // =========================================================================

    fun onClickRemoveAds(view: View) {
        // Its result goes to handleRemoveAdsResult, which takes no action on it.
        removeAdsLauncher.launch(Intent(this, RemoveAdsActivity::class.java))
    }

    fun onClickSetting(view: View) {
        val intent = Intent(this, SettingActivity::class.java)
        // Result codes 5 and 6 from this screen are handled in handleSettingResult.
        settingLauncher.launch(intent)
    }
}
