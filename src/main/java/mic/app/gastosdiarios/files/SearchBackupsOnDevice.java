/*
 * Searches the device for backup files on a background thread, then shows them in a DialogBackups
 * list, or shows an error dialog if the search failed. executeOnBackground opens a progress dialog
 * and runs a BackupSearchTask with code 0 on a new executor. loadBackups fills listFiles and posts
 * a task with code 1 to the main looper, and onBackupsLoaded dismisses the progress dialog.
 * Picking a backup opens a confirmation dialog whose OK path dismisses it and restores that file
 * through BackupManager, then shows a result dialog. The static forwarders let the task and
 * listener objects reach the private steps.
 */
package mic.app.gastosdiarios.files;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dialogs.DialogBackups;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.utils.CustomDialog;

import unnamed.BackupSearchTask;
import unnamed.CallbackDispatcher2;
import unnamed.DialogClickListener6;
import unnamed.MultiActionClickHandler;

public class SearchBackupsOnDevice {

    private static final String TAG = "SEARCH_BACKUPS";

    private final Context context;
    private final BackupManager backupManager;
    private final CustomDialog customDialog;

    /**
     * Replaced by the background result; it stays empty when the search throws.
     */
    private List<ModelFileBackup> listFiles = new ArrayList<>();
    /**
     * Created only in executeOnBackground, which must run before onBackupsLoaded dismisses it.
     */
    private ProgressDialog progressDialog;

    private boolean success = true;
    /**
     * Receives the exception text for the error dialog; getMessage can be null.
     */
    private String message = "";

    public static void loadBackups(SearchBackupsOnDevice findBackup) {
        findBackup.loadBackups();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onBackupsLoaded(SearchBackupsOnDevice findBackup) {
        findBackup.onBackupsLoaded();
    }

    public static void confirmRestore(SearchBackupsOnDevice findBackup, Dialog dialog, String path,
            View v) {
        findBackup.confirmRestore(dialog, path, v);
    }

    public static void onBackupSelected(SearchBackupsOnDevice findBackup, ModelFileBackup json) {
        findBackup.onBackupSelected(json);
    }

    public SearchBackupsOnDevice(Context context) {
        this.context = context;
        this.customDialog = new CustomDialog(context);
        this.backupManager = new BackupManager(context);
    }

    /***
     * This method executes on the UI thread after the background task
     *******************************************************************************/
    private void onBackupsLoaded() {
        progressDialog.dismiss();

        if (success) showDialogBackups();
        else customDialog.showDialog(R.string.message_error_try_again, message,
                R.layout.dialog_attention);
    }

    /***
     * This method executes in the background thread
     ***/
    private void loadBackups() {
        try {
            listFiles = backupManager.createListBackups(true);
        } catch (RuntimeException e) {
            Log.i(TAG, "error: " + e.getMessage());
            message = e.getMessage();
            success = false;
        }
        // Posted after the try, so the progress dialog is dismissed on success and on failure.
        new Handler(Looper.getMainLooper()).post(new BackupSearchTask(
                this, 1));
    }

    private void onBackupSelected(ModelFileBackup json) {
        // A null selection is ignored; the model's file name is used as the restore path.
        if (json != null) showDialogRestoreBackup(json.getFileName());
    }

    private void confirmRestore(Dialog dialog, String file, View v) {
        dialog.dismiss();
        restore(file);
    }

    private void restore(String path) {
        // The restore runs on whichever thread calls confirmRestore, with no progress dialog.
        if (backupManager.restoreBackup(path)) {
            customDialog.showDialog(R.string.message_information_02, "",
                    R.layout.dialog_information);
        } else customDialog.showDialog(R.string.message_attention_04, "",
                R.layout.dialog_attention);
    }

    private void showDialogBackups() {
        DialogBackups dBackups = DialogBackups.newInstance(context, "", listFiles, new CallbackDispatcher2(
                this, 25));

        dBackups.setShowButtonDelete(true);
        dBackups.setType(R.string.device, 0);
        // The cast requires the context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        dBackups.show(((FragmentActivity) context).getSupportFragmentManager(), "");
    }

    private void showDialogRestoreBackup(String path) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);

        TextView body = customDialog.setTextDialog(R.id.textBody);
        body.setText(R.string.message_question_04);

        View btnOK = customDialog.setButtonDialog(R.id.buttonOk);
        View btnCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        // The OK handler gets the dialog and the path so that confirming can dismiss the dialog
        // and restore that file; the cancel handler gets only the dialog.
        btnOK.setOnClickListener(new MultiActionClickHandler(this, dialog, path, 18));
        btnCancel.setOnClickListener(new DialogClickListener6(dialog, 7));
    }

    public void executeOnBackground() {
        // Shown before the background work starts, because the posted result step dismisses it.
        progressDialog = ProgressDialog.show(context, context.getString(R.string.dialog_progress),
                context.getString(R.string.message_progress_05));
        progressDialog.setCancelable(false);

        Executors.newSingleThreadExecutor().execute(new BackupSearchTask(
                this, 0));
    }
}
