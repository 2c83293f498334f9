/*
 * Shows the intro layout and then at once closes itself with RESULT_OK for the activity that
 * started it. onCreate posts a zero-delay task that calls moveMainActivity, and the back button
 * cancels with RESULT_CANCELED. Results arriving at activityResultLauncher lead to the same two
 * exits.
 */
package com.meldatro.apps.assetmanagementnote.ui.intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.meldatro.apps.assetmanagementnote.R;

import log.Logger;

import tracker.ActivityTracker;

public final class IntroActivity extends AppCompatActivity {

    public final ActivityResultLauncher activityResultLauncher;

    public IntroActivity() {
        // Registered during construction, before the activity starts, as registerForActivityResult
        // requires.
        this.activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityResult(this, result));
    }

    public static final void handleActivityResult(IntroActivity activity, ActivityResult result) {
        int resultCode = result.getResultCode();
        // RESULT_OK finishes with success and RESULT_CANCELED cancels. Any other code is ignored
        // and leaves the activity open.
        if (resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                activity.cancelIntro();
                return;
            }
            return;
        }
        activity.moveMainActivity();
    }

    public static final void moveMainActivityDelayed(IntroActivity activity) {
        activity.moveMainActivity();
    }

    public final void cancelIntro() {
        setResult(RESULT_CANCELED, new Intent());
        // Calls the superclass handler directly, because this class's onBackPressed would loop
        // back into cancelIntro.
        super.onBackPressed();
        // Zero resources turn off the exit animation, as in moveMainActivity.
        overridePendingTransition(0, 0);
    }

    public final void moveMainActivity() {
        Logger.d("moveMainActivity");
        Intent intent = new Intent();
        intent.getExtras();
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        Logger.d("IntroActivity onBackPressed");
        cancelIntro();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ActivityTracker.AppSettings.track(this);
        scheduleMainTransition();
    }

    public final void scheduleMainTransition() {
        final IntroActivity introActivity = this;
        // Even with zero delay, the call runs only after the current main-thread message, so
        // onCreate finishes first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                moveMainActivityDelayed(introActivity);
            }
        }, 0L);
    }

}
