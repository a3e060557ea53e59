package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterFileBackup;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;

/**
 * Picks a backup from a list and hands it to the listener; closing without a pick hands back null
 * instead.
 */
public class DialogBackups extends DialogFragment {
    private static final String TAG = "DIALOG_BACKUPS";
    private OnSelectedListener selectedListener;
    private Context context;
    private Functions functions;
    private AdapterFileBackup adapter;
    private List<ModelFileBackup> listFiles = new ArrayList<>();
    private String email;
    private int resourceTitle;
    private int typeAdapter;
    private boolean showButtonDelete = false;

    public interface OnSelectedListener {
        void onBackupSelected(ModelFileBackup item);
    }

    // Overridden methods.

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating into the container lets the dialog window host the view.
        View root = inflater.inflate(R.layout.dialog_backups, container);

        Dialog dialog = getDialog();
        // The title feature has to be requested before the window content is set, so this runs in
        // onCreateView.
        Objects.requireNonNull(dialog).getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Retaining the instance keeps the fields set by initialize across rotation, because the
        // fragment is not rebuilt with a fresh constructor.
        setRetainInstance(true);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Functions is null when the dialog was not initialized.
        if (functions != null) {
            // Resize dialog if portrait mode.
            if (!functions.isLandscape()) {
                Dialog dialog = getDialog();
                // In portrait the window is stretched to the full width; in landscape it keeps its
                // default size.
                Objects.requireNonNull(dialog).getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }
        }
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Set user interface.
        Theme theme = new Theme(context, root);
        TextView textTitle = theme.setTitleDialog(R.id.titleDialog);
        TextView textEmail = theme.setTextDialog(R.id.textEmail);
        // The list view and buttons come back from Theme already styled for the current theme.
        ListView listFileBackups = theme.setListView(R.id.listBackups, 1);
        View buttonDelete = theme.setButton(R.id.buttonDeleteAll);
        View buttonClose = theme.setButton(R.id.buttonClose);

        // Set text title.
        textTitle.setText(resourceTitle);

        // Disable the delete button when the list is empty.
        if (listFiles.isEmpty()) {
            // The delete button is only disabled when the list is empty at creation; clearing the
            // list afterwards does not disable it.
            buttonDelete.setEnabled(false);
        }

        // Set text email.
        if (email.isEmpty()) {
            // Hide text email when empty.
            textEmail.setVisibility(View.GONE);
        } else {
            // Type 2 shows only the account; any other type adds the Dropbox folder name on a
            // second line.
            if (typeAdapter == 2) {
                // Set email account only.
                textEmail.setText(email);
            } else {
                // Set email account and folder name for Dropbox.
                SharedPreferences preferences = functions.getSharedPreferences();
                // Falls back to the app name when no folder name has been saved.
                String folderName = preferences.getString("dropbox_folder_name", context.getString(R.string.app_name));
                textEmail.setText(email + "\n" + folderName);
            }
        }

        // Hide the delete button with 'invisible' when it is not shown.
        int visibility = showButtonDelete ? View.VISIBLE : View.INVISIBLE;
        // INVISIBLE instead of GONE keeps the space of the button, so the layout does not shift.
        buttonDelete.setVisibility(visibility);
        // Set action when clicked on the delete button.
        buttonDelete.setOnClickListener(v -> deleteAllClicked(v));

        // Initialize adapter for ListView.
        adapter = new AdapterFileBackup(context, listFiles, typeAdapter);
        // The adapter shares listFiles, so clearing that list and notifying the adapter empties
        // the view.
        listFileBackups.setAdapter(adapter);

        // Set method for Click in the list.
        listFileBackups.setOnItemClickListener((parent, view, position, id) -> backupSelected(parent, view, position, id));

        // Set action when clicked on the close button.
        buttonClose.setOnClickListener(v -> noBackupSelected(v));
    }

    // Public methods.

    // Required default constructor.
    public DialogBackups() {
    }

    /**
     * Must be called before the view is created; it is read only in onViewCreated.
     */
    public void setShowButtonDelete(boolean showButtonDelete) {
        this.showButtonDelete = showButtonDelete;
    }

    /**
     * Must be called before the view is created, since both values are read only in onViewCreated.
     */
    public void setType(int title, int typeAdapter) {
        this.resourceTitle = title;
        this.typeAdapter = typeAdapter;
    }

    /**
     * Use this factory instead of the constructor; without initialize, context, email and the list
     * stay unset and onViewCreated fails on email.
     */
    public static DialogBackups newInstance(Context context, String email, List<ModelFileBackup> listBackups,
                                            OnSelectedListener selectedListener) {
        Log.i(TAG, "DialogBackups()");

        DialogBackups dialog = new DialogBackups();
        dialog.initialize(context, email, listBackups, selectedListener);

        return dialog;
    }

    // Private methods.

    private void initialize(Context context, String email, List<ModelFileBackup> listBackups,
                            OnSelectedListener selectedListener) {
        this.context = context;
        this.email = email;
        // The caller's list is kept, not copied, so deleting all backups also clears it for the
        // caller.
        this.listFiles = listBackups;
        this.selectedListener = selectedListener;

        functions = new Functions(context);
    }

    private void deleteAllClicked(View v) {
        showDialogDeleteBackups();
    }

    /**
     * The position indexes listFiles directly, which works because the adapter shows that same
     * list in order.
     */
    private void backupSelected(AdapterView<?> parent, View view, int position, long id) {
        // Get the backup file.
        ModelFileBackup item = listFiles.get(position);

        // Return the selected backup file to the listener.
        selectedListener.onBackupSelected(item);

        // Dismiss this dialog.
        dismiss();
    }

    /**
     * Null tells the listener that the dialog was closed without choosing.
     */
    private void noBackupSelected(View v) {
        // Return no backup file to the listener.
        selectedListener.onBackupSelected(null);

        // Dismiss this dialog.
        dismiss();
    }

    /**
     * Deletes every backup through BackupManager, then empties the shared list so the view matches
     * the storage.
     */
    public void confirmDeleteAll(Dialog dialog, View v) {
        // Show toast.
        Toast.makeText(context, R.string.message_toast_15, Toast.LENGTH_LONG).show();

        // Delete all backups.
        BackupManager manager = new BackupManager(context);
        manager.deleteBackups();

        // Clear the list.
        listFiles.clear();

        // Refresh list.
        adapter.notifyDataSetChanged();

        // Dismiss dialog message.
        dialog.dismiss();
    }

    /**
     * Show the dialog message to confirm whether delete backup files or not.
     */
    private void showDialogDeleteBackups() {
        // Build dialog.
        CustomDialog customDialog = new CustomDialog(context);
        // The confirm dialog is created here; showing it is left to CustomDialog.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);

        // Set user interface.
        TextView textMessage = customDialog.setTextDialog(R.id.textBody);
        Button buttonYes = customDialog.setButtonDialog(R.id.buttonOk);
        Button buttonNo = customDialog.setButtonDialog(R.id.buttonCancel);

        // Set text message.
        textMessage.setText(R.string.message_question_10);

        // Set text Yes and No to buttons.
        buttonYes.setText(R.string.button_yes);
        buttonNo.setText(R.string.button_no);

        // Set actions when clicked on the buttons.
        buttonYes.setOnClickListener(v -> confirmDeleteAll(dialog, v));
        buttonNo.setOnClickListener(v -> closeDialog(dialog, v));
    }

    private static void closeDialog(Dialog dialog, View v) {
        // Dismiss the dialog message.
        dialog.dismiss();
    }
}
