/*
 * Installs the splash screen before the activity is created, then posts the routing step to the
 * main looper, so it runs after onCreate has returned. route picks exactly one next screen from
 * the database and stored preferences, clears keepSplashScreen, starts that screen with a fade,
 * and finishes the splash. The static accessors give outside callback objects access to the flag
 * and to route.
 */
package mic.app.gastosdiarios.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.Database;

import unnamed.ActivityRunner;
import unnamed.CallbackAdapter2;

/**
 * Launcher: holds the splash screen while it decides where the app starts, then routes to the
 * screen that the stored settings call for.
 */
public class ActivitySplash extends AppCompatActivity {
    /**
     * Stays true until route has chosen the next screen.
     */
    private boolean keepSplashScreen = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // installSplashScreen has to run before super.onCreate.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        splashScreen.setKeepOnScreenCondition(new CallbackAdapter2(this, 0));
        new Handler(Looper.getMainLooper()).post(new ActivityRunner(this, 12));
    }

    public static boolean isKeepSplashScreen(ActivitySplash activity) {
        return activity.keepSplashScreen;
    }

    public static void routeFromSplash(ActivitySplash activity) {
        activity.route();
    }

    /**
     * Old tables go through the update first; a first open shows the welcome pages; then the
     * lock screen while a password is set, the privacy policy until it is accepted, else the
     * main screen.
     */
    private void route() {
        SharedPreferences preferences = getSharedPreferences("store_values", MODE_PRIVATE);
        Database database = new Database(this);
        Intent intent;
        // The checks run in priority order: an old movimientos table goes to the update first,
        // ahead of the welcome pages. A missing first_open value counts as a first open, and the
        // password screen comes before the privacy policy.
        if (database.isTableExists("movimientos")) {
            intent = new Intent(this, ActivityUpdateTables.class).putExtra("start_activity_main", true);
        } else if (preferences.getBoolean("first_open", true)) {
            intent = new Intent(this, ActivityWelcome.class);
        } else if (preferences.getBoolean("password_enabled", false)) {
            intent = new Intent(this, ActivityPassword.class);
        } else if (!preferences.getBoolean("privacy_policy_accepted", false)) {
            intent = new Intent(this, ActivityPrivacyPolicy.class);
        } else {
            intent = new Intent(this, ActivityMain.class);
        }
        keepSplashScreen = false;
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // finish removes the splash from the back stack, so Back cannot return to it.
        finish();
    }
}
