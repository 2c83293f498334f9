package com.meldatro.apps.assetmanagementnote.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.assetmanagementnote.ui.intro.IntroActivity
import com.meldatro.apps.assetmanagementnote.ui.main.main.MainActivity
import com.meldatro.apps.assetmanagementnote.ui.setting.SettingActivity

/**
 * The launcher: applies the stored theme and language, shows the intro, then opens the main screen when the intro ends with RESULT_OK
 * and leaves when it is cancelled. Text shared into the app (ACTION_SEND) is handed on to the
 * main screen as "share_text" with its "action".
 */
class SplashActivity : AppCompatActivity() {

    /**
     * Registered as a property, so the launcher exists before the activity is STARTED, as the
     * result API requires.
     */
    private val introLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val main = Intent(this, MainActivity::class.java)
            // intent is the launching intent. Only a share gets its EXTRA_TEXT passed on.
            if (intent?.action == Intent.ACTION_SEND) {
                main.putExtra("share_text", intent.getCharSequenceExtra(Intent.EXTRA_TEXT))
                main.putExtra("action", intent.action)
            }
            startActivity(main)
            // The switch from splash to main has no animation.
            overridePendingTransition(0, 0)
        }
        // The splash finishes in both cases, so Back never returns to it. A cancelled intro
        // therefore leaves the app.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so this first activity is created with the stored night
        // mode and locale.
        SettingActivity.applySettings(this)
        super.onCreate(savedInstanceState)
        // After recreation the intro is already running, and its result still arrives through the
        // registered launcher.
        if (savedInstanceState == null) {
            introLauncher.launch(Intent(this, IntroActivity::class.java))
        }
    }
}
