/*
 * Signs in to the server behind ServerDailyExpenses4, by email and password or by Google
 * credentials, then asks it to take the local database. Control runs through validate or
 * signInGoogle into requestSearchUser, which opens the progress dialog. It then reaches
 * requestSendDatabase when the server reports a user with a positive id and row count. The
 * progress dialog's views are kept in fields that later callbacks update, so showDialogProgress
 * runs before any response can arrive. After any upload response, today's date is saved, and the
 * dialog's close button launches the target app and returns to ActivityDailyExpenses4.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.server.ServerDailyExpenses4;
import mic.app.gastosdiarios.utils.BackNavigation;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.EdgeToEdgeInsets;
import mic.app.gastosdiarios.utils.Functions;

import unnamed.StaticHelpers;

public class ActivityDailyExpenses4Login extends AppCompatActivity {

    private static final String TAG = "DAILY_EXPENSES_4";
    private static final String DE4 = "com.encodemx.gastosdiarios4";
    /**
     * Service codes handed to the server with each user search. SERVICE_GOOGLE requests carry an
     * empty password.
     */
    private static final int SERVICE_EMAIL = 0;
    private static final int SERVICE_GOOGLE = 1;
    private Functions functions;
    private CustomDialog customDialog;
    private Dialog dlgProgress;
    private Button buttonClose;
    private ProgressBar progressAction;
    private TextView textMessage;
    private ServerDailyExpenses4 serverDailyExpenses4;
    private SharedPreferences preferences;
    /**
     * Movement count read once in onCreate. A count of 3000 or more adds a size warning to the
     * alert and to the progress dialog.
     */
    private int countMovements;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_expenses_4_login);
        BackNavigation.register(this, this::closeActivity);
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.scrollView));

        functions = new Functions(this);
        customDialog = new CustomDialog(this);
        serverDailyExpenses4 = new ServerDailyExpenses4(this);
        preferences = functions.getSharedPreferences();

        Database db = new Database(this);
        countMovements = db.getCount("table_movements", "rows");

        EditText editEmail = findViewById(R.id.editEmail);
        EditText editPassword = findViewById(R.id.editPassword);
        // Prefills the email from the user_email preference and leaves the field empty when none
        // is stored.
        editEmail.setText(preferences.getString("user_email", ""));

        findViewById(R.id.buttonGoogle).setOnClickListener(view -> signInGoogle());
        findViewById(R.id.imageBack).setOnClickListener(view -> closeActivity());
        findViewById(R.id.buttonSend).setOnClickListener(view -> {
            // Only the email path is validated. The Google path calls requestSearchUser directly.
            if(validate(editEmail, editPassword)){
                requestSearchUser(
                        editEmail.getText().toString(),
                        editPassword.getText().toString(),
                        SERVICE_EMAIL
                );
            }
        });

        // The size alert shows each time this screen is created, before any sign-in.
        showMessageAlert();
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Checks the email first and stops there, so at most one field gets an error per tap: an empty
     * email hides whether the password is empty too. Only emptiness is checked, not format.
     */
    private boolean validate(EditText editEmail, EditText editPassword) {
        String email = editEmail.getText().toString();
        String password = editPassword.getText().toString();
        boolean flag = true;

        if(email.isEmpty()){
            editEmail.setError(getString(R.string.de4_message_error_email));
            flag = false;
        }else if(password.isEmpty()){
            editPassword.setError(getString(R.string.message_attention_08));
            flag = false;
        }

        return flag;
    }

    private void requestSearchUser(String email, String password, int service) {
        Log.i(TAG, "requestSearchUser()");
        showDialogProgress(email);

        serverDailyExpenses4.requestSearchUser(
                email, password, service, (success, user, message, id, rows) -> {

            // Responses that arrive after the activity started finishing are dropped, so no dialog
            // is shown on a closing screen.
            if(isFinishing()) return;

            if(success){
                if(user){
                    // Example: id 12 with rows 40 starts the upload and keeps the progress dialog
                    // open. Id 12 with rows 0 shows the server message under text_empty and closes
                    // the progress dialog.
                    if(id > 0 && rows > 0){
                        requestSendDatabase(email, id, rows);
                    }else{
                        customDialog.showDialog(R.string.text_empty, message, R.layout.dialog_attention);
                        dlgProgress.dismiss();
                    }
                }else{
                    customDialog.showDialog(R.string.de4_message_not_found, message, R.layout.dialog_attention);
                    dlgProgress.dismiss();
                }

            }else{
                // On a failed request the progress dialog stays up and swaps its spinner for the
                // message and the close button, which then goes on to open the target app.
                showMessageFinal(message);
            }

        });

    }

    private void requestSendDatabase(String email, int id, int rows) {
        Log.i(TAG, "requestSendDatabase(): start");

        serverDailyExpenses4.requestSendDatabase(
                email, id, rows, (success, message) -> {

                    Log.i(TAG, "requestSendDatabase(): response");
                    Log.i(TAG, "success: " + success);
                    StaticHelpers.logConcat("message: ", message, TAG);
                    // The migration date is stored for every response, failed ones included, so
                    // ActivityDailyExpenses4 holds back another attempt until the date changes.
                    preferences.edit().putString("date_migration_de4", functions.getDate()).apply();

                    if(!isFinishing()){
                        // The result is shown 300 ms later on the main looper. The isFinishing
                        // check happens before posting, not when the runnable runs.
                        new Handler(getMainLooper()).postDelayed(() -> {

                            progressAction.setVisibility(View.GONE);
                            buttonClose.setVisibility(View.VISIBLE);

                            // Message order: the uploaded text on success, then try-again when the
                            // server gave no message, the attention text for an empty one, and
                            // otherwise the server's own text.
                            if(success) {
                                textMessage.setText(R.string.de4_message_uploaded);
                            } else if(message == null) {
                                textMessage.setText(R.string.message_try_again);
                            } else if(message.isEmpty()) {
                                textMessage.setText(R.string.de4_message_attention_03);
                            } else {
                                textMessage.setText(message);
                            }

                        }, 300);
                    }

        });

    }


    private void openDailyExpenses4() {
        Log.i(TAG, "openDailyExpenses4()");

        if(isFinishing()) return;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Explicit component naming ActivitySplash inside the DE4 package, with the
            // from_database_exported flag as an extra. If that activity is absent, the exception
            // is only logged and this screen stays open.
            intent.setComponent(new ComponentName(DE4, DE4 + ".ActivitySplash"));
            intent.putExtra("from_database_exported", true);
            intent.setType("text/plain");
            startActivity(intent);
            // Returning to ActivityDailyExpenses4 is scheduled only after the launch call returns
            // without throwing.
            startActivityDailyExpenses4();
        } catch (android.content.ActivityNotFoundException e) {
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    private void showDialogProgress(String email) {
        dlgProgress = new Dialog(this);
        dlgProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgProgress.setContentView(R.layout.dialog_connection);
        // Not cancelable, so only the close button or the response paths can dismiss it.
        dlgProgress.setCancelable(false);
        dlgProgress.show();

        ImageView imageLogo = dlgProgress.findViewById(R.id.imageLogo);
        TextView textTitle = dlgProgress.findViewById(R.id.textTitle);
        TextView textEmail = dlgProgress.findViewById(R.id.textEmail);
        imageLogo.setImageResource(R.drawable.daily_expenses_4_icon);
        textTitle.setText(R.string.daily_expenses_4);
        textEmail.setText(email);

        progressAction = dlgProgress.findViewById(R.id.progressAction);
        textMessage = dlgProgress.findViewById(R.id.textMessage);
        TextView textFileName = dlgProgress.findViewById(R.id.textFileName);
        textFileName.setVisibility(View.GONE);

        // Same 3000 threshold as showMessageAlert. Here the warning replaces the usual progress
        // text until a response overwrites it.
        if(countMovements >= 3000){
            String message = getString(R.string.de4_message_attention_01) + " "
                    + countMovements + "\n\n" + getString(R.string.de4_message_attention_02);
            textMessage.setText(message);
        }else{
            textMessage.setText(R.string.message_progress_05);
        }

        buttonClose = dlgProgress.findViewById(R.id.buttonClose);
        // Hidden until a response arrives, so the dialog cannot be left while the request is
        // pending.
        buttonClose.setVisibility(View.GONE);
        buttonClose.setOnClickListener(view -> {
            dlgProgress.dismiss();
            openDailyExpenses4();
        });
    }

    private void showMessageAlert() {
        if(countMovements >= 3000){
            String message = getString(R.string.de4_message_attention_01) + " " + countMovements;
            Dialog dialog = customDialog.buildDialog(R.layout.dialog_attention, false);
            TextView textLine1 = customDialog.setTextDialog(R.id.textLine1);
            TextView textLine2 = customDialog.setTextDialog(R.id.textLine2);
            View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
            textLine1.setText(message);
            textLine2.setText(R.string.de4_message_attention_02);
            buttonOk.setOnClickListener(view -> dialog.dismiss());
        }
    }

    private void showMessageFinal(String message) {
        progressAction.setVisibility(View.GONE);
        textMessage.setText(message);
        buttonClose.setVisibility(View.VISIBLE);
    }

    private void signInGoogle() {
        Log.i(TAG, "signInWithGoogle()");
        DialogFragment dialogLoading = DialogLoading.initGoogle(this, "");
        dialogLoading.show(getSupportFragmentManager(), "");

        // On success the callback's message is used as the email. On failure the loading dialog
        // just closes and nothing else is shown.
        GoogleCredentialsManager.signIn(this, (success, message) -> {
            dialogLoading.dismiss();
            if(success){
                requestSearchUser(message, "", SERVICE_GOOGLE);
            }
        });

    }

    private void startActivityDailyExpenses4() {
        // After 1000 ms, FLAG_ACTIVITY_CLEAR_TOP brings back an existing ActivityDailyExpenses4 in
        // the task and clears the activities above it, and this screen finishes.
        new Handler(getMainLooper()).postDelayed(() -> {
            Intent intent = new Intent(ActivityDailyExpenses4Login.this, ActivityDailyExpenses4.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }, 1000);
    }

}
