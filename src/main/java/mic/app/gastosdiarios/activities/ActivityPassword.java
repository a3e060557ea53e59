/*
 * Guards entry to ActivityMain behind a stored password, with an optional biometric unlock and a
 * way to have the password emailed. onCreate reads the saved password once into a field and styles
 * the views through Theme. onResume starts biometric authentication every time the screen comes
 * forward if the password_biometric preference is true. Success by either route ends in
 * startActivityMain, which finishes this screen. The typed check, the attempt counter and the
 * recovery request live in public static helpers that take this activity as their first argument.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.DialogFragment;

import java.util.concurrent.Executor;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.server.RequestEmail;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.MultiActionClickListener;
import unnamed.MultiCallback;
import unnamed.PasswordClickListener;
import unnamed.PreferenceHelper;
import unnamed.ProtoAndPrefsUtils;

public class ActivityPassword extends AppCompatActivity {

    /**
     * One CustomDialog instance is shared by the confirmation dialog and the attention dialog.
     */
    private CustomDialog customDialog;
    /**
     * Assigned in startBiometricScanner, and the error callback checks it for null before
     * cancelling.
     */
    private BiometricPrompt biometricPrompt;
    private SharedPreferences preferences;
    private Functions functions;
    private TextView textTitle;
    private ImageView imagePadlock;
    /**
     * Read once in onCreate with an empty default, so when no password is saved an empty entry
     * matches it in checkPasswordFromClick.
     */
    private String password;
    private boolean one, two, three = false;
    /**
     * Starts at 1 and is raised only by handleAttemptLimit, so with this start the limit is
     * reached on that method's third call.
     */
    private int counter = 1;
    private static final String TAG = "ACTIVITY_PASSWORD";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        functions = new Functions(this);
        customDialog = new CustomDialog(this);
        preferences = functions.getSharedPreferences();
        password = preferences.getString("password", "");
        setContentView(R.layout.activity_password);
        View scrollMain = findViewById(R.id.scrollMain);
        // Falls back to layoutMain when the layout has no scrollMain view, so the insets always go
        // to a root that exists.
        View rootView = scrollMain != null ? scrollMain
                : findViewById(R.id.layoutMain);
        EdgeToEdgeInsets.applyFullScreenContent(rootView);
        new SetAnalytics(this);
        Theme theme = new Theme(this, findViewById(android.R.id.content));

        theme.setRelativeLayoutMain(R.id.relativeLayoutMain);
        theme.setLayoutMain(R.id.layoutMain);
        theme.setScrollMain(R.id.scrollMain);
        theme.setTextView(R.id.text1);
        textTitle = theme.setTextView(R.id.textTitle);

        imagePadlock = findViewById(R.id.imagePadlock);

        EditText editPassword = theme.setEditText(R.id.editPassword);
        View buttonOk = theme.setButton(R.id.buttonOk);
        TextView textRecover = theme.setTextView(R.id.textRecover);

        imagePadlock.setOnClickListener(new PasswordClickListener(this, 0));
        // setOnClickListener makes a view clickable, so the padlock is set non-clickable
        // afterwards and starts out not responding to taps.
        imagePadlock.setClickable(false);
        buttonOk.setOnClickListener(
                new MultiActionClickListener(5, this, editPassword));
        textRecover.setOnClickListener(new PasswordClickListener(this, 1));

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (preferences.getBoolean("password_biometric", false)) {
            authenticateWithBiometric();
        }
    }

    /**
     * Only BIOMETRIC_SUCCESS from the BIOMETRIC_WEAK check starts the scanner. Every other status
     * is just logged, and the password field stays the only way in.
     */
    private void authenticateWithBiometric() {
        BiometricManager biometricManager = BiometricManager.from(this);
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.i(TAG, "There is no biometric hardware.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.i(TAG, "The biometric hardware is unavailable.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.i(TAG, "The user does not have any biometric enrolled.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                Log.i(TAG, "Error security update required.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                Log.i(TAG, "Error unsupported.");
                break;
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                Log.i(TAG, "Status unknown.");
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                startBiometricScanner();
                break;
        }

    }

    /**
     * Switches the padlock to the fingerprint image, then shows the prompt with MainThreadExecutor
     * so the callbacks, which update views, run on the UI thread.
     */
    private void startBiometricScanner() {
        imagePadlock.setImageResource(R.drawable.fingerprint);
        Executor executor = new MainThreadExecutor();
        BiometricPrompt.AuthenticationCallback callback =
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Only the negative (cancel) button puts the padlock image back. Other
                        // errors are just logged and leave the fingerprint image in place.
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            if (biometricPrompt != null) {
                                imagePadlock.setImageResource(R.drawable.padlock);
                                biometricPrompt.cancelAuthentication();
                            }
                        }
                        Log.i(TAG, getString(R.string.biometric_error) + " " + errorCode + ": " + errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A rejected fingerprint keeps the prompt open for another try, and only a
                        // log line is written here.
                        super.onAuthenticationFailed();
                        Log.i(TAG, "App could not authenticate your biometric. ¡Please, try again!");
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // Hides the password controls and shows the success title before leaving,
                        // so the success state is visible during the transition.
                        updateScreen();
                        startActivityMain();
                    }
                };

        biometricPrompt = new BiometricPrompt(this, executor, callback);
        biometricPrompt.authenticate(buildBiometricPrompt());
    }

    /**
     * The builder requires negative button text when device credentials are not allowed. Pressing
     * this button reaches onAuthenticationError as ERROR_NEGATIVE_BUTTON.
     */
    private BiometricPrompt.PromptInfo buildBiometricPrompt() {
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.app_name))
                .setSubtitle(getString(R.string.biometric_dialog_subtitle))
                .setDescription(getString(R.string.biometric_dialog_message))
                .setNegativeButtonText(getString(R.string.button_cancel))
                .build();

    }

    private void updateScreen() {
        imagePadlock.setImageResource(R.drawable.done);
        textTitle.setText(R.string.biometric_succeed);
        findViewById(R.id.text1).setVisibility(View.GONE);
        findViewById(R.id.editPassword).setVisibility(View.GONE);
        findViewById(R.id.buttonOk).setVisibility(View.GONE);
        findViewById(R.id.textRecover).setVisibility(View.GONE);

    }

    /**
     * Posts each task to a Handler on the main looper, so callbacks run on the UI thread in the
     * order they were posted.
     */
    public static class MainThreadExecutor implements Executor {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);

        }
    }

    /**
     * CLEAR_TOP together with finish leaves ActivityMain on screen with this activity removed. The
     * fade transition is requested before finish.
     */
    private void startActivityMain() {
        Intent intent = new Intent(this, ActivityMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();

    }

    /**
     * Counts calls starting from counter 1: the first call raises it to 2 and the second to 3. The
     * third call finds 3 >= 3, shows a toast, turns off password_enabled, stores an empty password
     * and opens ActivityMain. The counter is not reset on that path because startActivityMain
     * finishes the activity.
     */
    public static void handleAttemptLimit(ActivityPassword self,
            View unused) {
        if (self.counter >= 3) {
            self.functions.toast(R.string.message_toast_08);
            PreferenceHelper.putBooleanPref(self.preferences, "password_enabled", false);
            ProtoAndPrefsUtils.putStringPref(self.preferences, "password", "");
            self.startActivityMain();
        } else {
            self.counter++;
        }
    }

    public static void dismissDialog(Dialog dialog, View unused) {
        dialog.dismiss();
    }

    public static void requestSendPasswordFromClick(ActivityPassword self,
            Dialog dialog, View unused) {
        self.requestSendPassword();
        dialog.dismiss();
    }

    /**
     * Sets the loading dialog's final text. On success it shows the password message followed by
     * the returned email, and on failure it shows the error message unchanged.
     */
    public static void setLoadingMessage(ActivityPassword self, DialogLoading dialog,
            String returnedEmail, boolean success, String errorMessage) {
        if (success) {
            String passwordBase = self.getString(R.string.password_message);
            dialog.setMessageFinal(passwordBase + " " + returnedEmail);
        } else {
            dialog.setMessageFinal(errorMessage);
        }
    }

    /**
     * Compares the typed text with the password loaded in onCreate, and a match opens ActivityMain
     * directly. On a mismatch it sets the flag matching an entry of exactly "1", "2" or "3" and
     * shows the wrong-password toast. This method never changes counter.
     */
    public static void checkPasswordFromClick(ActivityPassword self,
            EditText editPassword, View unused) {
        String enteredPassword = editPassword.getText().toString();
        if (self.password.equals(enteredPassword)) {
            self.startActivityMain();
        } else {
            if (enteredPassword.equals("1")) self.one = true;
            if (enteredPassword.equals("2")) self.two = true;
            if (enteredPassword.equals("3")) self.three = true;
            self.functions.toast(R.string.message_toast_07);
        }
    }

    public static void showConfirmMailFromClick(ActivityPassword self,
            View unused) {
        self.showDialogConfirmMail();
    }

    /**
     * Reads the recovery email and the password fresh from preferences rather than using the
     * field. With an email, it shows a loading dialog and hands both values to RequestEmail
     * together with a MultiCallback holding the dialog, the email and selector 0. With an empty
     * email it shows an attention dialog whose text starts with the method name.
     */
    private void requestSendPassword() {
        Log.i(TAG, "requestSendPassword()");
        String email = preferences.getString("password_email", "");
        String password = preferences.getString("password", "");

        if (!email.isEmpty()) {
            DialogFragment dialog = DialogLoading.initEmail(this, email);
            dialog.show(getSupportFragmentManager(), "");
            new RequestEmail(this).sendPassword(email, password, 
                new MultiCallback(this, dialog, email, 0));
        } else {
            customDialog.showDialog(R.string.message_error_try_again, 
                    "requestSendPassword(): " + 
                    getString(R.string.message_email_empty), 
                    R.layout.dialog_attention);
        }

    }

    /**
     * Asks for confirmation before the recovery request. OK is bound with selector 4 and the
     * dialog, and Cancel only dismisses the dialog.
     */
    private void showDialogConfirmMail() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        TextView textBody = customDialog.setTextDialog(R.id.textBody);
        View buttonOk     = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
        textBody.setText(R.string.message_question_07);
        buttonOk.setOnClickListener(
                new MultiActionClickListener(4, this, dialog));
        buttonCancel.setOnClickListener(view -> dismissDialog(dialog, view));

    }
}
