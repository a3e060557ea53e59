/*
 * Resets the database off the main thread behind a progress dialog that cannot be cancelled, then
 * shows a success or error toast. The constructor opens the dialog; executeOnBackground runs a
 * task on a new single-thread executor, and resetInBackground posts a second task to the main
 * looper. showResultToast reads the success flag and dismisses the dialog. The static forwarders
 * let outside objects reach these private steps.
 */
package mic.app.gastosdiarios.files;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.Functions;

import unnamed.ResetDatabaseTask;

public class ResetDatabase {

    private static final String TAG = "RESET_DATABASE";

    private final Context context;
    private final ProgressDialog progressDialog;
    private final Functions functions;

    /**
     * Starts true and is cleared only by a RuntimeException from reset; it is never set back, so
     * an instance serves one reset.
     */
    private boolean success = true;

    public static void showResultToast(ResetDatabase resetDatabase) {
        resetDatabase.showResultToast();
    }

    public static void resetInBackground(ResetDatabase resetDatabase) {
        resetDatabase.resetInBackground();
    }

    public ResetDatabase(Context context) {
        this.context = context;
        functions = new Functions(context);

        progressDialog = ProgressDialog.show(context, context.getString(R.string.dialog_progress),
                context.getString(R.string.message_progress_05));
        progressDialog.setCancelable(false);
    }

    private void showResultToast() {
        functions.toast(success ? R.string.message_toast_04 : R.string.message_error_try_again);
        progressDialog.dismiss();
    }

    private void resetInBackground() {
        try {
            new Database(context).reset(true);
        } catch (RuntimeException e) {
            Log.i(TAG, "error: " + e.getMessage());
            success = false;
        }

        // Posted after the try, so the result step runs, and the dialog is dismissed, whether or
        // not the reset failed.
        new Handler(Looper.getMainLooper()).post(new ResetDatabaseTask(
                this, 1));
    }

    public void executeOnBackground() {
        // Creates a new executor on each call.
        Executors.newSingleThreadExecutor().execute(new ResetDatabaseTask(
                this, 0));
    }
}
