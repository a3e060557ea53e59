/*
 * Settings screen for database backups that also starts manual backup, restore search, database
 * reset and a table-details view. onCreateView builds the helper objects and reads the stored
 * period, destination, connection and email values from SharedPreferences into the labels, then
 * wires each control to a dialog. Choices made in those dialogs are written back to the
 * preferences, then resetBackupDate and updateScreen run. Manual actions go through execute, which
 * checks the license and whether an email is known; if it is missing, execute records a pending
 * request in isServerBackup and serverAction and starts Google sign-in, and
 * onGoogleCredentialsResult resumes that request. onResume picks up a Dropbox action flagged in
 * the preferences.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterBackupOption;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.files.FillDatabase;
import mic.app.gastosdiarios.files.ResetDatabase;
import mic.app.gastosdiarios.files.SearchBackupsOnDevice;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.google.SetAnalytics;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.server.RequestEmail;
import mic.app.gastosdiarios.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.PreferenceHelper;
import unnamed.ProtoAndPrefsUtils;

//Backup, restore, reset and details screen


public class FragmentDatabase extends Fragment
{
    /**
     * Log tag used by every Log.i call in this class.
     */
    private static final String TAG = "FRAGMENT_DATABASE";
    /**
     * Passed to the backup manager for device, temp and email backups, sent to Drive as the file
     * name, and shown in the attention dialog when no temp file could be made.
     */
    private static final String BACKUP_NAME = "database.sqlite";
    /**
     * Modes for showDialogBackup and execute; the click handlers pass the literals 0 and 1, and
     * execute compares with literals, so these values must stay 0 and 1.
     */
    private static final int BACKUP_CREATE = 0;
    private static final int BACKUP_SEARCH = 1;

    //Mode
    private static final int PERIOD_NEVER = 0;
    /**
     * Period values match the item positions of the DATABASE_PERIOD menu in getListMenu, because
     * selectBackupPeriod stores the tapped position directly as "backup_period".
     */
    private static final int PERIOD_DAILY = 1;
    private static final int PERIOD_WEEKLY = 2;
    private static final int PERIOD_MONTHLY = 3;

    //Type
    private static final int DATABASE_PERIOD = 0;
    /**
     * Selects the list getListMenu builds. getListOptions is called with a backup mode, so
     * BACKUP_CREATE (0) equals DATABASE_PERIOD and only the create dialog gets the email option.
     */
    private static final int DATABASE_SEND_TO = 1;
    private static final int DATABASE_CONNECTION = 2;

    //Connection
    private static final int CONNECTION_ONLY_WIFI = 0;
    /**
     * Match the two item positions of the DATABASE_CONNECTION menu, which selectConnection stores
     * as "backup_connection".
     */
    private static final int CONNECTION_WIFI_OR_CELLULAR = 1;

    //Context
    private FragmentActivity activity;
    /**
     * Set in onAttach; used for resources, helpers and starting activities.
     */
    private Context context;

    //Theme
    private Theme theme;

    //Spinner
    private TextView spinnerBackup;
    private TextView spinnerSendTo;
    private TextView spinnerConnection;

    //Buttons
    private Button buttonEmail;
    private Button buttonCreate;
    private Button buttonSearch;
    private Button buttonReset;
    private Button buttonDetails;

    //Classes
    private Database database;
    private CustomDialog customDialog;
    private DialogLoading dialogLoading;
    private BackupManager backupManager;
    private PurchaseManager purchaseManager;

    //SharedPreferences
    private SharedPreferences preferences;
    /**
     * Cached copy of the "backup_email" preference. execute treats an empty value or the literal
     * "Email" as no address and asks for Google sign-in first.
     */
    private String email = "";

    //LinearLayout
    private LinearLayout layoutSendTo;
    private LinearLayout layoutConnection;

    //Variables
    private boolean isFirstOpen = true;
    /**
     * Pending-request state kept across the asynchronous sign-in: execute sets it when a server
     * request needs an email, and onGoogleCredentialsResult reads it, clears it and calls
     * requestServerBackup(serverAction).
     */
    private boolean isServerBackup = false;
    /**
     * 0 for a server backup and 2 for a server search, matching the actions execute passes to
     * requestServerBackup directly.
     */
    private int serverAction = 0;
    private Functions functions;
    /**
     * Counts taps on the version text in the details dialog. Starting at 1, the first two taps
     * raise it to 2 and 3, and the third tap opens the test prompt. It is never reset, so every
     * later tap in this fragment instance opens it at once.
     */
    private int counter = 1;


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        this.activity = (FragmentActivity) context;
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_database, container, false);
        theme = new Theme(context, view);

        database = new Database(context);
        functions = new Functions(context);

        backupManager = new BackupManager(context);
        // Runs on every view creation, before any of the screen is set up.
        backupManager.createAutomaticBackup();

        customDialog = new CustomDialog(context);
        purchaseManager = new PurchaseManager(context);
        // Must be set before updateText and updateScreen below, since both read from it.
        preferences = functions.getSharedPreferences();

        layoutSendTo = view.findViewById(R.id.layoutSendTo);
        layoutConnection = view.findViewById(R.id.layoutConnection);

        //ScrollView
        theme.setScrollMain(R.id.scrollMain);

        //TextView
        theme.setTextView(R.id.text1);
        theme.setTextView(R.id.text2);
        theme.setTextView(R.id.text3);

        //Spinner
        spinnerBackup = theme.setSpinner(R.id.spinnerBackup);
        spinnerSendTo = theme.setSpinner(R.id.spinnerSendTo);
        spinnerConnection = theme.setSpinner(R.id.spinnerConnection);
        // Arguments 0, 1 and 2 are the DATABASE_PERIOD, DATABASE_SEND_TO and DATABASE_CONNECTION
        // types understood by updateText.
        spinnerBackup.setText(updateText(0));
        spinnerSendTo.setText(updateText(1));
        spinnerConnection.setText(updateText(2));
        // Hides or shows the destination and connection rows according to the stored values.
        updateScreen();

        spinnerBackup.setOnClickListener(v -> onBackupMenuClick(v));
        spinnerSendTo.setOnClickListener(v -> onSendMenuClick(v));
        spinnerConnection.setOnClickListener(v -> onConnectionMenuClick(v));

        //Button
        buttonCreate = theme.setButton(R.id.buttonCreate);
        buttonSearch = theme.setButton(R.id.buttonSearch);
        buttonReset = theme.setButton(R.id.buttonReset);
        buttonDetails = theme.setButton(R.id.buttonDetails);
        buttonCreate.setOnClickListener(v -> onCreateBackupClick(v));
        buttonSearch.setOnClickListener(v -> onSearchBackupClick(v));
        buttonReset.setOnClickListener(v -> onResetClick(v));
        buttonDetails.setOnClickListener(v -> onDetailsClick(v));

        //Text backup date
        String text = backupManager.getBackupDate();
        theme.setTextView(R.id.textLastBackup).setText(text);

        //Email
        email = preferences.getString("backup_email", context.getString(R.string.text_empty));
        theme.setTextView(R.id.textEmail);
        buttonEmail = theme.setButton(R.id.buttonEmail);
        // Shows the stored address, or the generic email label when the stored value is empty.
        buttonEmail.setText(email.isEmpty() ? context.getString(R.string.email) : email);
        buttonEmail.setOnClickListener(v -> onEmailClick(v));

        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();

        //Set Analytics
        if (isFirstOpen) {
            // The first resume after creation only sends analytics. The Dropbox check below runs
            // only on later resumes, such as returning from the Dropbox flow.
            new SetAnalytics(context);
            isFirstOpen = false;
        } else {

            //Continue pending Dropbox action
            if (preferences.getBoolean("dropbox_continue", false)) {
                // The flag is cleared before acting, so a further resume does not repeat the
                // upload or list request.
                PreferenceHelper.putBooleanPref(preferences, "dropbox_continue", false);

                // A stored action of 4 fetches the backup list; any other value uploads the
                // current database file.
                if (preferences.getInt("dropbox_action", 0) == 4) {
                    getBackupListFromDropbox();
                } else {
                    uploadToDropbox();
                }
            }
        }
    }


    //Start to get the user email for all backup options
    private void googleCredentials()
    {
        // Shows the loading dialog first; onGoogleCredentialsResult closes it when sign-in reports
        // back.
        Log.i(TAG, "googleCredentials()");

        //Show loading
        showDialogLoading();

        //Get e-mail
        GoogleCredentialsManager.signIn(context, (success, account) -> onGoogleCredentialsResult(success, account));
    }


    private void onBackupMenuClick(View view)
    {
        showDialogMenuBackups();
    }


    private void onSendMenuClick(View view)
    {
        showDialogMenuSend();
    }


    private void onConnectionMenuClick(View view)
    {
        showDialogConnection();
    }


    private void onCreateBackupClick(View view)
    {
        // 0 is BACKUP_CREATE; the search button passes 1 (BACKUP_SEARCH).
        showDialogBackup(0);
    }


    private void onSearchBackupClick(View view)
    {
        showDialogBackup(1);
    }


    private void onResetClick(View view)
    {
        showDialogReset();
    }


    private void onDetailsClick(View view)
    {
        showDialogDetails();
    }


    private void onEmailClick(View view)
    {
        // Cleared so that a successful sign-in from this button sends the database by mail instead
        // of resuming a server request.
        isServerBackup = false;
        googleCredentials();
    }


    private void onSendMailResult(boolean success, String message)
    {
        // Updates the loading dialog that requestSendMail showed before sending; on failure the
        // reason from the mail request is appended to the fixed failure text.
        if (success) {
            dialogLoading.setMessageFinal(getString(R.string.message_email_sent));
        } else {
            String messageFinal = context.getString(R.string.message_email_fail) + " " + message;
            dialogLoading.setMessageFinal(messageFinal);
        }
    }


    private void enableServerButtons()
    {
        setEnableButtons(true);
    }


    /**
     * The email parameter shadows the field. The field is updated only when the account value is
     * non-null; the button and the "backup_email" preference take the parameter as it is.
     */
    private void onGoogleCredentialsResult(boolean success, String email)
    {
        //Close loading
        closeDialogLoading();

        if (success) {
            if (email != null) {
                this.email = email;
            }
            buttonEmail.setText(email);
            ProtoAndPrefsUtils.putStringPref(preferences, "backup_email", email);

            // Resumes the server request that execute deferred; otherwise the sign-in came from
            // the email button or the email backup option, and both continue with the mail send.
            if (isServerBackup) {
                isServerBackup = false;
                requestServerBackup(serverAction);
            } else {
                requestSendMail();
            }
        } else {
            showDialogMessageError(getString(R.string.message_empty_email));
        }
    }


    private void setEnableButtons(boolean enable)
    {
        Log.i(TAG, "setEnableButtons(): " + enable);
        // Only the four action buttons are toggled; the email button and the three setting labels
        // stay usable while a server request runs.
        buttonCreate.setEnabled(enable);
        buttonSearch.setEnabled(enable);
        buttonReset.setEnabled(enable);
        buttonDetails.setEnabled(enable);
    }


    private void selectBackupPeriod(List<ModelImageText> listModel,
                                    Dialog dialog,
                                    AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id)
    {
        // The position is both the list index and the stored period value, e.g. tapping the third
        // item stores 2 (PERIOD_WEEKLY).
        ModelImageText modelImageText = listModel.get(position);
        spinnerBackup.setText(modelImageText.getString());

        PreferenceHelper.putIntPref(preferences, "backup_period", position);
        resetBackupDate();
        updateScreen();

        dialog.dismiss();
    }


    private void selectSendTo(List<ModelImageText> listModel,
                              Dialog dialog,
                              AdapterView<?> parent,
                              View view,
                              int position,
                              long id)
    {
        ModelImageText modelImageText = listModel.get(position);

        // Position 0 (device) is free; every other destination needs a license, and without one
        // the choice is not saved.
        if (position == 0) {
            applyChanges(modelImageText.getString(), position);
        } else {
            if (purchaseManager.isLicensed()) {
                applyChanges(modelImageText.getString(), position);
            } else {
                customDialog.showDialogLicenseRequired();
            }
        }

        // The menu closes in every case, including when the license dialog was shown instead.
        dialog.dismiss();
    }


    private void selectConnection(List<ModelImageText> listModel,
                                  Dialog dialog,
                                  AdapterView<?> parent,
                                  View view,
                                  int position,
                                  long id)
    {
        ModelImageText modelImageText = listModel.get(position);
        spinnerConnection.setText(modelImageText.getString());

        // No updateScreen call here, because the connection choice does not change which rows are
        // visible.
        PreferenceHelper.putIntPref(preferences, "backup_connection", position);
        resetBackupDate();
        dialog.dismiss();
    }


    private void updateScreen()
    {
        // The defaults (daily, device) must agree with the defaults used in updateText and the
        // menu dialogs.
        int period = preferences.getInt("backup_period", 1);
        int sendTo = preferences.getInt("backup_send_to", 0);

        // INVISIBLE keeps the rows' space in the layout. Example: period 0 hides both rows; period
        // 2 with sendTo 0 shows the destination row only; period 2 with sendTo 3 shows both rows.
        if (period == 0) {
            layoutSendTo.setVisibility(View.INVISIBLE);
            layoutConnection.setVisibility(View.INVISIBLE);
        } else {
            layoutSendTo.setVisibility(View.VISIBLE);
            if (sendTo == 0) {
                layoutConnection.setVisibility(View.INVISIBLE);
            } else {
                layoutConnection.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Returns the label for the stored value of the given type; an unknown type or an out-of-range
     * stored value leaves the result as "".
     */
    private String updateText(int type)
    {
        String text = "";

        if (type == 0) {
            int period = preferences.getInt("backup_period", 1);

            if (period == PERIOD_NEVER) {
                text = context.getString(R.string.never);
            } else if (period == PERIOD_DAILY) {
                text = context.getString(R.string.daily);
            } else if (period == PERIOD_WEEKLY) {
                text = context.getString(R.string.weekly);
            } else if (period == PERIOD_MONTHLY) {
                text = context.getString(R.string.monthly);
            }
        }
        if (type == 1) {
            int sendTo = preferences.getInt("backup_send_to", 0);

            // Cases follow the item order of the DATABASE_SEND_TO menu, since that menu's position
            // is what gets stored.
            switch (sendTo) {
                case 0:
                    text = context.getString(R.string.device);
                    break;
                case 1:
                    text = context.getString(R.string.server);
                    break;
                case 2:
                    text = context.getString(R.string.drive);
                    break;
                case 3:
                    text = context.getString(R.string.dropbox);
                    break;
            }
        }
        if (type == 2) {
            int connection = preferences.getInt("backup_connection", 0);

            if (connection == CONNECTION_ONLY_WIFI) {
                text = context.getString(R.string.database_backup_connection_01);
            } else if (connection == CONNECTION_WIFI_OR_CELLULAR) {
                text = context.getString(R.string.database_backup_connection_02);
            }
        }
        return text;
    }


    private int getCount(String table, String mode)
    {
        return database.getCount(table, mode);
    }


    /**
     * Item order defines the backup index that execute switches on: 0 device, 1 server, 2 Drive, 3
     * Dropbox, 4 email. Only device is built without the license suffix.
     */
    private List<ModelImageText> getListOptions(int option)
    {
        List<ModelImageText> list = new ArrayList<>();

        list.add(add(R.string.device, R.drawable.cellphone_medium, false));
        list.add(add(R.string.server, R.drawable.server_medium, true));
        list.add(add(R.string.drive, R.drawable.drive_medium, true));
        list.add(add(R.string.dropbox, R.drawable.dropbox_medium, true));

        //Email only for backups
        if (option == DATABASE_PERIOD) {
            // With the search mode (1) the list has four items, so execute never receives index 4
            // in mode 1.
            list.add(add(R.string.email, R.drawable.email_medium, true));
        }
        return list;
    }


    /**
     * The order of each list is the stored preference value, and the menu dialogs use the stored
     * value as an index into it. An unknown dialog type returns an empty list.
     */
    private List<ModelImageText> getListMenu(int dialog)
    {
        List<ModelImageText> list = new ArrayList<>();

        switch (dialog) {
            case DATABASE_PERIOD:
                list.add(new ModelImageText(R.drawable.option_remove_icon, R.string.never));
                list.add(new ModelImageText(R.drawable.simple_date, R.string.daily));
                list.add(new ModelImageText(R.drawable.simple_date, R.string.weekly));
                list.add(new ModelImageText(R.drawable.simple_date, R.string.monthly));
                break;

            case DATABASE_SEND_TO:
                list.add(new ModelImageText(R.drawable.cellphone_medium, R.string.device));
                list.add(new ModelImageText(R.drawable.server_medium, R.string.server));
                list.add(new ModelImageText(R.drawable.drive_medium, R.string.drive));
                list.add(new ModelImageText(R.drawable.dropbox_medium, R.string.dropbox));
                break;

            case DATABASE_CONNECTION:
                list.add(new ModelImageText(R.drawable.backups_wifi, R.string.database_backup_connection_01));
                list.add(new ModelImageText(R.drawable.backups_mobile_data, R.string.database_backup_connection_02));
                break;
        }
        return list;
    }


    /**
     * When licensed, the plain label is used. Otherwise, when showLicense is true, a space, the
     * license label in parentheses is appended, e.g. the server entry becomes its label followed
     * by " (" + license label + ")".
     */
    private ModelImageText add(int text, int icon, boolean showLicense)
    {
        String textString = context.getString(text);

        if (purchaseManager.isLicensed()) {
            return new ModelImageText(textString, icon);
        } else {
            String license = " (" + context.getString(R.string.dialog_license) + ")";
            textString = new StringBuilder(textString)
                    .append(!showLicense ? "" : license)
                    .toString();

            return new ModelImageText(textString, icon);
        }
    }


    /**
     * menu is the tapped destination position. Server (1) is never saved from here and only shows
     * an informational dialog. Drive (2) saves only if Google reports a signed-in account, and
     * Dropbox (3) only if the "dropbox" preference is non-zero; otherwise a dialog asks for a
     * manual backup first.
     */
    private void applyChanges(int text, int menu)
    {
        switch (menu) {
            case 0:
            default:
                save(text, menu);
                break;
            case 1:
                showDialogError(R.drawable.server,
                        R.string.server,
                        R.string.message_server_automatic_backup,
                        R.string.text_empty);
                break;
            case 2:
                // The result arrives through a callback, so the save or the dialog may happen
                // after this method has returned.
                GoogleCredentialsManager.isLoggedIn(context, (result, account) -> {
                    if (result) {
                        //Save changes
                        save(text, menu);
                    } else {
                        //Not logged in, manual backup required
                        showDialogError(R.drawable.drive,
                                R.string.drive,
                                R.string.manual_backup_required_01,
                                R.string.manual_backup_required_02);
                    }
                    // The callback is a Kotlin function returning Unit, so the Java lambda must
                    // return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
                break;
            case 3:
                //Get Dropbox config
                int config = preferences.getInt("dropbox", 0);
                // A value of 0, which is also the default when the key is absent, means no Dropbox
                // setup, so the destination is not changed.
                if (config == 0) {
                    //Manual backup required
                    showDialogError(R.drawable.dropbox,
                            R.string.dropbox,
                            R.string.manual_backup_required_01,
                            R.string.manual_backup_required_02);
                } else {
                    save(text, menu);
                }
                break;
        }
    }


    private void resetBackupDate()
    {
        // Clears the stored daily, weekly and monthly markers; it runs after every change to
        // period, destination or connection.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("automatic_backup_daily", "");
        editor.putInt("automatic_backup_weekly", 0);
        editor.putString("automatic_backup_monthly", "");
        editor.apply();
    }


    /**
     * Shows the chosen label, stores the destination position, then resets the markers and row
     * visibility, the same sequence selectBackupPeriod uses.
     */
    private void save(int text, int menu)
    {
        spinnerSendTo.setText(text);
        PreferenceHelper.putIntPref(preferences, "backup_send_to", menu);
        resetBackupDate();
        updateScreen();
    }


    private void showDialogMenuBackups()
    {
        List<ModelImageText> listModel = getListMenu(DATABASE_PERIOD);
        int period = preferences.getInt("backup_period", 1);
        // The stored period is used as an index, so it must be 0 to 3; any other stored value
        // throws IndexOutOfBoundsException.
        listModel.get(period).setChecked(true);

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);

        // The period and connection menus pass true as the last argument, while the destination
        // menu passes false.
        AdapterImageText adapter = new AdapterImageText(context, functions.isTablet(), listModel, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                selectBackupPeriod(listModel, dialog, parent, view, position, id));
    }


    private void showDialogMenuSend()
    {
        int sendTo = preferences.getInt("backup_send_to", 0);
        List<ModelImageText> listModel = getListMenu(DATABASE_SEND_TO);
        // As with the period menu, a stored destination outside 0 to 3 would throw here.
        listModel.get(sendTo).setChecked(true);

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);

        AdapterImageText adapter = new AdapterImageText(context, functions.isTablet(), listModel, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                selectSendTo(listModel, dialog, parent, view, position, id));
    }


    private void showDialogConnection()
    {
        int wifi = preferences.getInt("backup_connection", 0);
        List<ModelImageText> listModel = getListMenu(DATABASE_CONNECTION);
        // The stored connection must be 0 or 1 to index the two-item list.
        listModel.get(wifi).setChecked(true);

        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);

        AdapterImageText adapter = new AdapterImageText(context, functions.isTablet(), listModel, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                selectConnection(listModel, dialog, parent, view, position, id));
    }


    /**
     * mode 0 creates a backup and mode 1 searches for one; the dialog lists the options from
     * getListOptions, and the tapped position is passed to execute as the backup index.
     */
    private void showDialogBackup(int mode)
    {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_backup, true);

        ListView listView = dialog.findViewById(R.id.listBackups);
        TextView dialogTitle = dialog.findViewById(R.id.titleDialog);
        View buttonClose = customDialog.setButtonDialog(R.id.buttonClose);
        List<ModelImageText> list = getListOptions(mode);

        // Any mode other than BACKUP_CREATE gets the search title.
        int title = (mode == BACKUP_CREATE) ? R.string.database_backup : R.string.database_search;
        dialogTitle.setText(title);

        AdapterBackupOption adapter = new AdapterBackupOption(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The options dialog is dismissed before execute runs, so a license, sign-in or result
            // dialog opens over the screen alone.
            dialog.dismiss();
            execute(mode, position);
        });

        //Close dialog
        buttonClose.setOnClickListener(v -> closeBackupDialog(dialog, v));
    }


    private void showDialogReset()
    {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_reset, true);

        //Find views
        TextView textBody2 = customDialog.setTextDialog(R.id.textBody);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
        View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

        //Button reset
        buttonOk.setOnClickListener(v -> resetDatabaseAction(dialog, v));

        //Close dialog
        buttonCancel.setOnClickListener(v -> closeResetDialog(dialog, v));
    }


    /**
     * The reset is started in the background and the confirmation dialog closes right away,
     * without waiting for it to finish.
     */
    private void resetDatabaseAction(Dialog dialog, View view)
    {
        ResetDatabase dbReset = new ResetDatabase(context);
        dbReset.executeOnBackground();

        dialog.dismiss();
    }


    /**
     * Fills a six-row table, one row per database table, with two counts each from
     * database.getCount: "rows" counts are grouped by getFormattedNumber, e.g. 12345 becomes
     * "12,345", while "cols" counts are plain String.valueOf. Tapping the version line feeds the
     * test-mode counter.
     */
    private void showDialogDetails()
    {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_database_details, true);

        TextView header1 = customDialog.setHeaderDialog(R.id.database_header_1);
        TextView header2 = customDialog.setHeaderDialog(R.id.database_header_2);
        TextView header3 = customDialog.setHeaderDialog(R.id.database_header_3);

        TextView name1 = customDialog.setCellDialog(R.id.database_name_1);
        TextView name2 = customDialog.setCellDialog(R.id.database_name_2);
        TextView name3 = customDialog.setCellDialog(R.id.database_name_3);
        TextView name4 = customDialog.setCellDialog(R.id.database_name_4);
        TextView name5 = customDialog.setCellDialog(R.id.database_name_5);
        TextView name6 = customDialog.setCellDialog(R.id.database_name_6);

        TextView row1 = customDialog.setCellDialog(R.id.database_row_1);
        TextView row2 = customDialog.setCellDialog(R.id.database_row_2);
        TextView row3 = customDialog.setCellDialog(R.id.database_row_3);
        TextView row4 = customDialog.setCellDialog(R.id.database_row_4);
        TextView row5 = customDialog.setCellDialog(R.id.database_row_5);
        TextView row6 = customDialog.setCellDialog(R.id.database_row_6);

        TextView col1 = customDialog.setCellDialog(R.id.database_col_1);
        TextView col2 = customDialog.setCellDialog(R.id.database_col_2);
        TextView col3 = customDialog.setCellDialog(R.id.database_col_3);
        TextView col4 = customDialog.setCellDialog(R.id.database_col_4);
        TextView col5 = customDialog.setCellDialog(R.id.database_col_5);
        TextView col6 = customDialog.setCellDialog(R.id.database_col_6);

        //Background
        LinearLayout layoutTable = dialog.findViewById(R.id.layoutTable);
        // The table background follows the current theme.
        layoutTable.setBackgroundResource(theme.getBackgroundResource());

        //Get rows
        String rows1 = getFormattedNumber(getCount("table_movements", "rows"));
        String rows2 = getFormattedNumber(getCount("table_categories", "rows"));
        String rows3 = getFormattedNumber(getCount("table_automatics", "rows"));
        String rows4 = getFormattedNumber(getCount("table_cardviews", "rows"));
        String rows5 = getFormattedNumber(getCount("table_accounts", "rows"));
        String rows6 = getFormattedNumber(getCount("table_budgets", "rows"));

        //Get cols
        String cols1 = String.valueOf(getCount("table_movements", "cols"));
        String cols2 = String.valueOf(getCount("table_categories", "cols"));
        String cols3 = String.valueOf(getCount("table_automatics", "cols"));
        String cols4 = String.valueOf(getCount("table_cardviews", "cols"));
        String cols5 = String.valueOf(getCount("table_accounts", "cols"));
        String cols6 = String.valueOf(getCount("table_budgets", "cols"));

        //Set rows
        row1.setText(rows1);
        row2.setText(rows2);
        row3.setText(rows3);
        row4.setText(rows4);
        row5.setText(rows5);
        row6.setText(rows6);

        //Set cols
        col1.setText(cols1);
        col2.setText(cols2);
        col3.setText(cols3);
        col4.setText(cols4);
        col5.setText(cols5);
        col6.setText(cols6);

        //Database version
        String dbVersion = context.getString(R.string.database_version) + " " + database.getVersion();
        // The version comes from the Database helper and is appended after the localized label.
        TextView textVersion = customDialog.setTextDialog(R.id.textVersion);
        textVersion.setText(dbVersion);
        // Each tap goes through showDialogTest, which counts taps before opening the test prompt.
        textVersion.setOnClickListener(v -> startTestMode(dialog, v));

        //Button viewChanges
        View buttonViewChanges = customDialog.setButtonDialog(R.id.buttonOk);

        //Close dialog
        buttonViewChanges.setOnClickListener(v -> closeDetailsDialog(dialog, v));
    }


    private void closeDetailsDialog(Dialog dialog, View view)
    {
        dialog.dismiss();
    }


    private void fillTestDatabaseAction(Dialog dialog, View view)
    {
        dialog.dismiss();

        //Add data in database to test the app
        FillDatabase fillDatabase = new FillDatabase(context);
        // Dismisses first and then starts filling test data in the background; the caller only
        // reaches here after confirming.
        fillDatabase.executeOnBackground();
    }


    private void startTestMode(Dialog dialog1, View view)
    {
        //Activate test mode with 3 clicks
        showDialogTest(dialog1);
    }


    /**
     * Until the counter reaches 3 a tap only increments it. After that, the test prompt is offered
     * only when table_movements is empty, so test data is never added on top of existing
     * movements; otherwise an attention message is shown and the details dialog stays open.
     */
    private void showDialogTest(Dialog dialog1)
    {
        if (counter < 3) {
            counter++;
        } else {
            if (new Database(context).isTableEmpty("table_movements")) {
                // The details dialog closes before the confirmation dialog is built.
                dialog1.dismiss();

                Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);

                //Find views
                TextView textBody = customDialog.setTextDialog(R.id.textBody);
                View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
                View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);

                //Text
                String text = "Activate test mode?";
                // This prompt text is fixed English, not a string resource.
                textBody.setText(text);

                //Button ok
                buttonOk.setOnClickListener(v -> fillTestDatabaseAction(dialog, v));

                //Close dialog
                buttonCancel.setOnClickListener(v -> closeTestDialog(dialog, v));
            } else {
                customDialog.showDialog(R.string.message_attention_20, "", R.layout.dialog_attention);
            }
        }
    }


    private void closeTestDialog(Dialog dialog, View view)
    {
        dialog.dismiss();
    }


    private void closeBackupDialog(Dialog dialog, View view)
    {
        dialog.dismiss();
    }


    private void saveBackupOnDevice()
    {
        //Create backup on device
        String[] backup = backupManager.createBackupOnDevice(BACKUP_NAME);

        // The result array carries a status at index 0, compared with "success", and index 2 is
        // shown as the detail line for both outcomes.
        boolean success = backup[0].equals("success");

        //Show result
        if (success) {
            customDialog.showDialog(R.string.message_information_04, backup[2], R.layout.dialog_information);
        } else {
            customDialog.showDialog(R.string.message_attention_21, backup[2], R.layout.dialog_attention);
        }
    }


    /**
     * Builds a temporary copy named BACKUP_NAME and mails it to the cached address. The loading
     * dialog is created before sending because onSendMailResult writes its final message into it.
     * If no temp file is returned, an attention dialog is shown and no mail request is made.
     */
    private void requestSendMail()
    {
        Log.i(TAG, "requestSendMail()");

        File fileCSV = backupManager.createBackupTemp(BACKUP_NAME);
        if (fileCSV != null) {
            //Show loading
            showDialogLoading();

            //Send email with the database
            RequestEmail requestEmail = new RequestEmail(context);
            requestEmail.sendMailWithFile(email, fileCSV, (success, message) -> onSendMailResult(success, message));
        } else {
            customDialog.showDialog(R.string.message_attention_21, BACKUP_NAME, R.layout.dialog_attention);
        }
    }


    /**
     * The four action buttons stay disabled until ServerBackupsS3 calls the completion callback,
     * which re-enables them. action is 0 for a backup and 2 for a search.
     */
    private void requestServerBackup(int action)
    {
        //Disable buttons
        setEnableButtons(false);

        //Send request to server
        ServerBackupsS3 serverBackups = new ServerBackupsS3(context, getParentFragmentManager());
        serverBackups.sendRequest(action, () -> enableServerButtons());
    }


    /**
     * Opens the Drive screen. Action 0 uploads and also passes BACKUP_NAME and the absolute path
     * of the live database file; any other action, 2 from execute, asks for the file list.
     */
    private void drive(int action)
    {
        Intent intent = new Intent(activity, DriveV3.class);
        intent.putExtra("drive_action", action);

        if (action == 0) {
            File file = backupManager.getFileDatabase();
            intent.putExtra("file_drive", BACKUP_NAME);
            intent.putExtra("file_path", file.getAbsolutePath());
            Log.i(TAG, "Save backup on Google Drive...");
        } else {
            Log.i(TAG, "Get file list from Google Drive...");
        }

        context.startActivity(intent);

        //Animation
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    private void uploadToDropbox()
    {
        Log.i(TAG, "Save backup on Dropbox...");

        DropboxV7 dropbox = new DropboxV7(context);
        // Uploads the live database file; the second argument is passed as false.
        dropbox.startUploadBackup(backupManager.getFileDatabase(), false);
    }


    private void getBackupListFromDropbox()
    {
        Log.i(TAG, "Get file list from Dropbox...");

        DropboxV7 dropbox = new DropboxV7(context);
        // The activity is passed so the Dropbox helper can present the backup list.
        dropbox.getBackupList(activity);
    }


    private void closeResetDialog(Dialog dialog, View view)
    {
        dialog.dismiss();
    }


    /**
     * mode is 0 to create and 1 to search; backup is the position from getListOptions. Any option
     * except device needs a license. Server (1) and email (4) need an address; if it is missing
     * the request is stored and sign-in starts instead. Example: mode 1, backup 1 and no email set
     * isServerBackup true and serverAction 2, and after sign-in requestServerBackup(2) runs, the
     * same call as the direct path below.
     */
    private void execute(int mode, int backup)
    {
        if (backup != 0 && !purchaseManager.isLicensed()) {
            customDialog.showDialogLicenseRequired();
            return;
        }

        boolean sendMail = false;
        // "Email" is compared as a literal, alongside the empty value.
        boolean emailMissing = (backup == 4 || backup == 1) && (email.isEmpty() || email.equals("Email"));

        if (emailMissing) {
            sendMail = true;
            // For the email option (4) isServerBackup stays false, so after sign-in
            // onGoogleCredentialsResult calls requestSendMail.
            isServerBackup = (backup == 1);
            serverAction = (mode == 1) ? 2 : 0;
        }

        if (sendMail) {
            // Returns here; the rest of the request continues in onGoogleCredentialsResult.
            googleCredentials();
            return;
        }

        if (mode == 0) {
            switch (backup) {
                case 0:
                    saveBackupOnDevice();
                    break;
                case 1:
                    requestServerBackup(0);
                    break;
                case 2:
                    drive(0);
                    break;
                case 3:
                    uploadToDropbox();
                    break;
                case 4:
                    requestSendMail();
                    break;
            }
        }
        // Search has no email case, matching the four-item option list built for mode 1.
        if (mode == 1) {
            switch (backup) {
                case 0:
                    new SearchBackupsOnDevice(context).executeOnBackground();
                    break;
                case 1:
                    requestServerBackup(2);
                    break;
                case 2:
                    drive(2);
                    break;
                case 3:
                    getBackupListFromDropbox();
                    break;
            }
        }
    }


    /**
     * round is a drawable id placed below the title through the bottom compound-drawable slot; the
     * two message ids fill the two text lines, and the OK button only dismisses.
     */
    private void showDialogError(int round, int title, int message1, int message2)
    {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_attention, false);

        //Find views
        TextView dialogTitle = customDialog.setTitleDialog(R.id.titleDialog);
        TextView textMessage1 = customDialog.setTextDialog(R.id.textLine1);
        TextView textMessage2 = customDialog.setTextDialog(R.id.textLine2);
        View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);

        //Title and drawable
        dialogTitle.setText(title);
        dialogTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, round);

        //Messages
        textMessage1.setText(message1);
        textMessage2.setText(message2);

        //Close dialog
        buttonOk.setOnClickListener(v -> dialog.dismiss());
    }


    private String getFormattedNumber(int number)
    {
        // Locale.US is fixed, so grouping uses commas whatever the device locale is.
        return NumberFormat.getInstance(Locale.US).format(number);
    }


    private void showDialogMessageError(String message)
    {
        // Shows a fixed retry title with the given message as its detail text.
        customDialog.showDialog(R.string.message_error_try_again, message, R.layout.dialog_attention);
    }


    private void showDialogLoading()
    {
        // Each call creates a new instance and replaces the field, so closeDialogLoading only
        // reaches the most recent one. The current email is passed in when the dialog is created.
        dialogLoading = DialogLoading.initGoogle(context, email);
        dialogLoading.show(getParentFragmentManager(), "");
    }


    private void closeDialogLoading()
    {
        // The field is null when no loading dialog has been shown yet in this fragment.
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }
}
