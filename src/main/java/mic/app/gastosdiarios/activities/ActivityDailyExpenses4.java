/*
 * Guides the user through four step buttons for moving data to the package held in DE4: open its
 * store page, launch it, show the sign-out notice, or start the upload. The upload step opens
 * ActivityDailyExpenses4Login at most once per calendar day. tryToSend compares today's date from
 * Functions.getDate with the date_migration_de4 preference, which the login screen writes after an
 * upload response. Back, the back image and the toolbar all close through closeActivity.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;

public class ActivityDailyExpenses4 extends AppCompatActivity {

    private static final String TAG = "DAILY_EXPENSES_4";
    /**
     * Package name of the target app, used both for the launch intent and for the store links.
     */
    private static final String DE4 = "com.encodemx.gastosdiarios4";
    private Functions functions;
    private CustomDialog customDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_expenses_4);
        BackNavigation.register(this, this::closeActivity);
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutMain));
        customDialog = new CustomDialog(this);
        functions = new Functions(this);

        TextView textVersion = findViewById(R.id.textVersion);
        textVersion.setText(getString(R.string.database_version) + " " + functions.getAppVersion());

        findViewById(R.id.imageBack).setOnClickListener(view -> closeActivity());
        findViewById(R.id.buttonStep01).setOnClickListener(view -> openGooglePlay());
        findViewById(R.id.buttonStep02).setOnClickListener(view -> openDailyExpenses4());
        findViewById(R.id.buttonStep03).setOnClickListener(view -> showDialogSignOut());
        findViewById(R.id.buttonStep04).setOnClickListener(view -> tryToSend());
    }

    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    private void openDailyExpenses4() {
        Log.i(TAG, "openDailyExpenses4()");

        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, which leads to the attention dialog below.
            Intent intent = getPackageManager().getLaunchIntentForPackage(DE4);
            if (intent != null) {
                intent.setType("text/plain");
                startActivity(intent);
            } else {
                customDialog.showDialog(R.string.de4_message_error_01, "",
                        R.layout.dialog_attention);
                Log.i(TAG, "Package not found: " + DE4);
            }
        } catch (android.content.ActivityNotFoundException e) {
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    private void openGooglePlay() {
        try{
            // The market scheme is handled by a store app. When no activity resolves it, the same
            // page is opened through the web URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + DE4)));
        }catch (android.content.ActivityNotFoundException e){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + DE4)));
        }
    }

    private void showDialogSignOut() {
        // Only the close button is wired, and it just dismisses the dialog built from
        // dialog_message_logout.
        Dialog dlgInformation = customDialog.buildDialog(R.layout.dialog_message_logout, true);
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(view ->
        {
            dlgInformation.dismiss();
        });
    }

    private void tryToSend() {
        String getDateMigration = functions.getSharedPreferences().getString("date_migration_de4", "");
        String getDateToday = functions.getDate();
        Log.i(TAG, "dateToday: " + getDateToday);
        Log.i(TAG, "dateMigration: " + getDateMigration);

        // If the stored date equals today's getDate() string, the login screen stays closed and
        // the try-tomorrow message shows instead. Any other stored value opens login. Both strings
        // come from getDate, so they share one format for this comparison.
        if(!getDateToday.equals(getDateMigration)){
            startActivityLogin();
        }else{
            String message = getString(R.string.de4_message_try_tomorrow);
            customDialog.showDialog(R.string.de4_message_uploaded, message, R.layout.dialog_information);
        }
    }

    private void startActivityLogin() {
        Intent intent = new Intent(this, ActivityDailyExpenses4Login.class);
        startActivity(intent);
        // left_in/left_out mirror the right_in/right_out pair used when closing.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

}
