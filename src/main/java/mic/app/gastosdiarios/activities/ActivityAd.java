/*
 * Shows a promotion screen with a store button, a back arrow and a checkbox. The back arrow and
 * system back both go through closeActivity. The checkbox writes its state to the shared
 * preferences the moment it changes, and a new SetAnalytics is created on each resume.
 */
package mic.app.gastosdiarios.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.Functions;

import unnamed.PreferenceHelper;

public class ActivityAd extends AppCompatActivity {

    private static final String TAG = "ACTIVITY_AD";
    private SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        BackNavigation.register(this, this::closeActivity);

        Functions functions = new Functions(this);
        preferences = functions.getSharedPreferences();

        ImageView imageBack;
        Button buttonAppStore;
        CheckBox checkCancelAd;

        imageBack = findViewById(R.id.imageBack);
        buttonAppStore = findViewById(R.id.buttonAppStore);
        checkCancelAd = findViewById(R.id.checkCancelAd);

        buttonAppStore.setOnClickListener(v -> openLink());

        imageBack.setOnClickListener(v -> closeActivity());

        // The value is saved on every toggle rather than on exit, so leaving by any route keeps
        // the last choice under the "cancel_ios_ad" key.
        checkCancelAd.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceHelper.putBooleanPref(preferences, "cancel_ios_ad", isChecked));

    }

    /**
     * Opens the store page through ACTION_VIEW. When no installed app can handle the link, a toast
     * is shown and the error is logged instead of the activity crashing.
     */
    private void openLink() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.apple.com/us/app/sample-app/idYOUR_APP_ID"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.message_attention_35, Toast.LENGTH_LONG).show();
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    /**
     * finish() comes first so the fade-in and slide-down pair applies to this activity's exit.
     */
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    @Override
    public void onResume() {
        super.onResume();

        new SetAnalytics(this);
    }

}
