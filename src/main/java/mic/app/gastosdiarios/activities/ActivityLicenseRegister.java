/*
 * Shows the license registration screen. When it is launched with an email in the intent's text
 * extra, it stores that email and the license flags through PurchaseManager and switches the
 * screen to a success state. onCreate binds the views and listeners first, then calls
 * searchIntent, which relies on buttonOpenLicense already being assigned because it replaces that
 * button's label and listener. The public static helpers at the bottom take the activity
 * explicitly so that listener objects outside the class can reach its private actions. Those
 * actions are closing, sending a support email through a chooser, opening ActivityMain, and
 * launching a separate registration activity by action string.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;

import unnamed.ActivityRunner;
import unnamed.LicenseRegisterClickListener;
import unnamed.MultiActionClickHandler;

public class ActivityLicenseRegister extends AppCompatActivity {

    private static final String TAG = "LICENSE_REGISTER";

    /**
     * Kept as a field because searchIntent may relabel this button and swap its click listener
     * after onCreate has set the first one.
     */
    private Button buttonOpenLicense;
    /**
     * Created in onCreate and used later by sendEmail and showDialogEmail, so neither may run
     * before onCreate.
     */
    private Functions functions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_license_register);

        // Handles the back button press.
        BackNavigation.register(this, new ActivityRunner(this, 10));
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.scrollMain));
        functions = new Functions(this);

        buttonOpenLicense          = findViewById(R.id.buttonOpenLicense);
        TextView textEmail         = findViewById(R.id.textEmail);
        TextView textAppVersion    = findViewById(R.id.textAppVersion);

        // Each LicenseRegisterClickListener gets this activity and its own selector number;
        // searchIntent may later rebind the button with selector 0.
        buttonOpenLicense.setOnClickListener(new LicenseRegisterClickListener(this, 1));
        textEmail.setOnClickListener(new LicenseRegisterClickListener(this, 2));
        textAppVersion.setText(functions.getAppVersion());

        // Runs last so that the success state it may apply overwrites the default texts and the
        // button listener set above.
        searchIntent();

    }

    /**
     * Builds the extras nested under the "bundle" key in startAppLicense: a string app_version and
     * the flag open_register_activity set to true. The same "3" literal also appears in
     * searchIntent's version line.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("app_version", "3");
        bundle.putBoolean("open_register_activity", true);
        return bundle;

    }

    /**
     * Acts only when the launching intent carries Intent.EXTRA_TEXT, and a null extra leaves the
     * default screen untouched. When the extra is present, its text is taken as the email and
     * saved with both license flags set to true. The title and three message lines are then
     * replaced, and the fourth line is set to GONE so it takes no layout space.
     */
    private void searchIntent() {
        Log.i(TAG, "searchIntent()");
        Intent intent = getIntent();
        Log.i(TAG, "action: " + intent.getAction());
        String email = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (email != null) {
            PurchaseManager purchase = new PurchaseManager(this);
            purchase.setUserEmail(email);
            purchase.setApkLicense(true);
            purchase.setLicense(true);

            String messageEmail   = getString(R.string.message_found_01) + " " + email;
            String messageVersion = getString(R.string.message_found_02) + " 3";
            String messageSuccess = getString(R.string.message_success_01);

            TextView textTitle     = findViewById(R.id.textTitle);
            TextView textMessage01 = findViewById(R.id.textMessage01);
            TextView textMessage02 = findViewById(R.id.textMessage02);
            TextView textMessage03 = findViewById(R.id.textMessage03);
            TextView textMessage04 = findViewById(R.id.textMessage04);

            textTitle.setText(R.string.title_success);
            textMessage01.setText(messageEmail);
            textMessage02.setText(messageVersion);
            textMessage03.setText(messageSuccess);
            textMessage04.setVisibility(View.GONE);

            // The button now carries the back label and selector 0, replacing the selector 1
            // listener attached in onCreate.
            buttonOpenLicense.setText(R.string.button_back);
            buttonOpenLicense.setOnClickListener(
                    new LicenseRegisterClickListener(this, 0));
        }
    }

    /**
     * Adds the device information after a blank line to the typed body, addresses the message to
     * the support address, and uses the app name and version as the subject. The message/rfc822
     * type limits the chooser to apps that handle email.
     */
    private void sendEmail(EditText editBody) {
        String message =
                editBody.getText().toString() +
                "\n \n" +
                functions.getDeviceInfo();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                getString(R.string.support_email)
        });
        intent.putExtra(Intent.EXTRA_SUBJECT, functions.getAppNameAndVersion());
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));

    }

    /**
     * Builds the send-mail dialog with the subject row hidden and the recipient fixed to the
     * support address and disabled. Send starts disabled, and the watcher from Functions is given
     * both the body field and the Send button. The Send listener receives the body field and the
     * dialog together with selector 3.
     */
    private void showDialogEmail() {

        CustomDialog customDialog = new CustomDialog(this);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_send_mail, true);

        customDialog.setTextDialog(R.id.textTitle);
        customDialog.setTextDialog(R.id.textSendTo);
        
        View layoutMessage = dialog.findViewById(R.id.layoutSubject);
        layoutMessage.setVisibility(View.GONE);

        EditText editTo = customDialog.setEditDialog(R.id.editSendTo);
        editTo.setText(R.string.support_email);
        editTo.setEnabled(false);

        EditText editBody = dialog.findViewById(R.id.editBody);
        Button buttonSend = customDialog.setButtonDialog(R.id.buttonSend);
        Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        buttonSend.setEnabled(false);
        editBody.addTextChangedListener(functions.getWatcher(editBody, buttonSend));
        buttonSend.setOnClickListener(
                new MultiActionClickHandler(this, editBody, dialog, 3));
        buttonCancel.setOnClickListener(
                view -> dismissDialog(dialog, view));

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing ActivityMain in the task forward and closes the
     * activities above it, and finish also removes this screen.
     */
    private void startActivityMain() {
        Intent intent = new Intent(this, ActivityMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Launches the registration screen through an implicit action string, with getBundle's extras
     * nested under "bundle". finish runs only if startActivity returns normally. If no activity
     * answers the action, ActivityNotFoundException skips finish and an attention dialog shows the
     * exception message, so the user stays on this screen.
     */
    private void startAppLicense() {
        try {
            Intent intent = new Intent("mic.app.gastosdiarios_licencia.ActivityRegister");
            intent.putExtra("bundle", getBundle());
            startActivity(intent);
            finish();

        } catch (ActivityNotFoundException e) {
            CustomDialog dialog = new CustomDialog(ActivityLicenseRegister.this);
            dialog.showDialog(R.string.message_error_try_again,
                    e.getMessage(), R.layout.dialog_attention);
        }
    }

    /**
     * The transition is set after finish so that it applies to this exit.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
        
    }

    /**
     * Static bridge that lets code outside the class close the screen through the private
     * closeActivity.
     */
    public static void invokeCloseActivity(ActivityLicenseRegister self) {
        self.closeActivity();
    }

    public static void dismissDialog(Dialog dialog, View unused) {
        dialog.dismiss();
    }

    /**
     * The click variants below match a click callback's shape and ignore their View argument.
     */
    public static void startActivityMainFromClick(ActivityLicenseRegister self, View unused) {
        self.startActivityMain();
    }

    public static void startAppLicenseFromClick(ActivityLicenseRegister self, View unused) {
        self.startAppLicense();
    }

    public static void showDialogEmailFromClick(ActivityLicenseRegister self, View unused) {
        self.showDialogEmail();
    }

    /**
     * The dialog is dismissed only after sendEmail has started the chooser.
     */
    public static void sendEmailFromClick(ActivityLicenseRegister self, EditText editBody,
            Dialog dialog, View unused) {
        self.sendEmail(editBody);
        dialog.dismiss();
    }
}
