/*
 * Shows the privacy policy and terms consent screen. Agreeing sets privacy_policy_accepted to true
 * in the shared preferences and opens ActivityMain. Disagreeing only finishes this screen and
 * leaves the flag unchanged. The two text views open the policy and terms pages in an external
 * viewer. Each view gets a PrivacyPolicyClickListener with this activity and its own selector, and
 * the public static helpers expose the private actions.
 */
package mic.app.gastosdiarios.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;

import unnamed.PrivacyPolicyClickListener;

public class ActivityPrivacyPolicy extends AppCompatActivity {

    private static final String TAG = "ACTIVITY_PRIVACY_POLICY";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.scrollMain));

        Button buttonAgree     = findViewById(R.id.buttonAgree);
        Button buttonDisagree  = findViewById(R.id.buttonDisagree);
        TextView textPrivacyPolicy = findViewById(R.id.textPrivacyPolicy);
        TextView textTermsOfUse    = findViewById(R.id.textTermsOfUse);

        buttonAgree.setOnClickListener(new PrivacyPolicyClickListener(this, 0));
        buttonDisagree.setOnClickListener(new PrivacyPolicyClickListener(this, 1));
        textPrivacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this, 2));
        textTermsOfUse.setOnClickListener(new PrivacyPolicyClickListener(this, 3));

    }

    /**
     * Opens the address with ACTION_VIEW. When no installed app can handle it, the exception is
     * caught, a long toast is shown and the error is logged, and the screen stays open.
     */
    private void openLink(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(ActivityPrivacyPolicy.this, R.string.message_attention_35,
                    Toast.LENGTH_LONG).show();
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    private void startActivityMain() {
        Functions functions = new Functions(this);
        // apply writes the flag in the background without blocking the launch below, while the
        // in-memory preferences already hold the new value.
        functions.getSharedPreferences().edit().putBoolean("privacy_policy_accepted", true).apply();
        Intent intent = new Intent(this, ActivityMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ActivityPrivacyPolicy.this.finish();
    }

    /**
     * Disagree path: finishes without writing the acceptance flag, so the saved preference is left
     * unchanged.
     */
    public static void finishFromClick(ActivityPrivacyPolicy self, View unused) {
        self.finish();
    }

    public static void startActivityMainFromClick(ActivityPrivacyPolicy self, View unused) {
        self.startActivityMain();
    }

    public static void openPrivacyNoticeFromClick(ActivityPrivacyPolicy self, View unused) {
        self.openLink("https://vendor.example/notice-of-privacy/");
    }

    public static void openTermsFromClick(ActivityPrivacyPolicy self, View unused) {
        self.openLink("https://vendor.example/terms-and-conditions/");
    }
}
