/*
 * Creates, lists, restores and deletes copies of the app's SQLite database file, and decides when
 * an automatic backup is due. createAutomaticBackup reads the configured period and compares
 * stored date markers with today. When a backup is due, sendBackupTo picks the destination and
 * applies the network rule. The device, Drive and Dropbox choices all start from generateBackup,
 * which copies the live database into the backups folder and, on a fresh copy, refreshes the
 * markers through saveBackupDate. Paths come from FileManager, and the markers live in shared
 * preferences, so they persist across instances.
 */
package mic.app.gastosdiarios.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.server.backups.RequestBackups;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.NetworkState;
import mic.app.gastosdiarios.utils.PurchaseManager;

/**
 * SHARED PREFERENCES
 *
 * 'last_backup_date'
 * 'last_backup_time'
 * 'last_backup_place'
 * 'automatic_backup_daily'
 * 'automatic_backup_monthly'
 * 'automatic_backup_weekly'
 * 'backup_period'         = 1 (daily...)
 * 'backup_send_to'        = 0 (device...)
 * 'backup_connection'     = 0
 */

public class BackupManager {

    private static final String TAG = "BACKUP_MANAGER";

    // types
    private static final int PERIOD_NEVER = 0;
    /**
     * Values of 'backup_period'; createAutomaticBackup does nothing for any value outside these
     * four.
     */
    private static final int PERIOD_DAILY = 1;
    private static final int PERIOD_WEEKLY = 2;
    private static final int PERIOD_MONTHLY = 3;

    // connections
    private static final int CONNECTION_ONLY_WIFI = 0;
    /**
     * Values of 'backup_connection'; any other value makes sendBackupTo skip every remote
     * destination.
     */
    private static final int CONNECTION_WIFI_OR_CELLULAR = 1;

    // public vars
    public static final int BACKUP_DEVICE = 0;
    /**
     * Values of 'backup_send_to' and of saveBackupDate's argument; sendBackupTo has no case for
     * BACKUP_EMAIL, so that setting sends nothing automatically.
     */
    public static final int BACKUP_SERVER = 1;
    public static final int BACKUP_DRIVE = 2;
    public static final int BACKUP_DROPBOX = 3;
    public static final int BACKUP_EMAIL = 4;

    // account selection
    private static final int SELECTION_ALL_ACCOUNTS = 3;

    // global vars
    private final Context context;
    private final Functions functions;
    private final SharedPreferences preferences;
    private final Activity activity;

    // manager
    private final FileManager fileManager;

    // directories
    private final File folderBackups;
    private final File folderTemporary;
    private final File databaseFile;

    /**
     * The context must be an Activity because it is cast unconditionally. FileManager's
     * constructor creates the storage folders before the two folder fields are read.
     */
    public BackupManager(Context context) {
        this.activity = (Activity) context;
        this.context = context;
        this.functions = new Functions(context);
        this.preferences = functions.getSharedPreferences();
        this.databaseFile = new File(context.getDatabasePath("database").toString());
        this.fileManager = new FileManager(context);
        this.folderBackups = fileManager.getFolderBackups();
        this.folderTemporary = fileManager.getFolderTemporary();
    }

    public File getFileDatabase() {
        return databaseFile;
    }

    /**
     * Reads an int preference with 0 as default. If the stored value has another type, getInt
     * throws, the key is reset to 0 and 0 is returned, so the caller compares 0 against the
     * current week or month.
     */
    private int getPreference(String preference) {
        int setting = 0;

        try {

            setting = preferences.getInt(preference,0);

        } catch (Exception ex) {
            preferences.edit().putInt(preference,0).apply();
            Log.e(TAG,"error: " + ex.getMessage());
        }

        return setting;
    }

    /**
     * Records when and where the last backup was made and refreshes the three markers that
     * createAutomaticBackup compares. Any place other than server, Drive or Dropbox, email
     * included, is labelled as device. In this class only generateBackup calls it, after writing a
     * new device copy.
     */
    public void saveBackupDate(int backupPlace) {
        Log.i(TAG,"saveBackupDate()");

        String place = context.getString(R.string.device);

        switch (backupPlace) {
            case BACKUP_SERVER: place = context.getString(R.string.server); break;
            case BACKUP_DRIVE: place = context.getString(R.string.drive); break;
            case BACKUP_DROPBOX: place = context.getString(R.string.dropbox); break;
        }

        String date = functions.getDate();

        // save backup parameters on shared preferences
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("last_backup_date",date);
        edit.putString("last_backup_time",functions.getTime());
        edit.putString("last_backup_place", place);
        edit.putString("automatic_backup_daily",date);
        edit.putInt("automatic_backup_weekly",functions.getWeekInteger(date));
        edit.putInt("automatic_backup_monthly",functions.getMonthInteger(date));
        edit.apply();
    }

    /**
     * Looks up the current user on the server and inserts a backup only when the lookup succeeds
     * and the user exists. Outcomes are only logged through the callbacks, and no local preference
     * is updated here.
     */
    private void requestAutomaticBackup() {
        Log.i(TAG,"requestAutomaticBackup()");

        // create object for database requests
        RequestBackups requestBackups = new RequestBackups(context);

        // this method search a given username and returns his callback
        requestBackups.searchUser((success, result, exists) -> {

            if (success) {

                if (exists) {

                    requestBackups.insert(result, true, (saved, message) -> {

                        if (saved) {
                            Log.i(TAG, "Backup saved: " + message);
                        } else {
                            Log.e(TAG, message);
                        }

                    });

                } else {
                    Log.i(TAG, "User not found: " + result);
                }

            } else {
                Log.e(TAG, result);
            }

        });
    }

    /**
     * Sends one backup to the destination in 'backup_send_to'. A device copy needs no license or
     * network. Server, Drive and Dropbox need a license and a connection that matches
     * 'backup_connection'. Example: with connection 0 and only cellular data up, isWiFiAvailable
     * is false and nothing is sent; connection 1 would accept it through isConnected.
     */
    private void sendBackupTo() {
        PurchaseManager purchaseManager = new PurchaseManager(context);
        boolean isLicensed = purchaseManager.isLicensed();

        int sendOptionPref = preferences.getInt("backup_send_to", 0);
        int connectionPref = preferences.getInt("backup_connection", 0);

        // network state
        NetworkState networkState = new NetworkState(context);
        boolean isWiFiAvailable = networkState.isWiFiAvailable();
        boolean isNetworkAvailable = networkState.isNetworkAvailable();

        Log.i(TAG,"sendBackupTo(): " + sendOptionPref);
        Log.i(TAG,"isWiFiAvailable(): " + isWiFiAvailable + ", " +
                "isNetworkAvailable(): " + isNetworkAvailable);

        boolean isConnected = (isWiFiAvailable || isNetworkAvailable);

        switch (sendOptionPref) {
            case BACKUP_DEVICE:

                Log.i(TAG,"Backup on device...");

                generateBackup();

                break;
            case BACKUP_SERVER:

                if (isLicensed) {

                    Log.i(TAG, "Backup on server...");

                    if (connectionPref == CONNECTION_ONLY_WIFI && isWiFiAvailable) {

                        Log.i(TAG, "wifi is available...");

                        requestAutomaticBackup();

                    } else if (connectionPref == CONNECTION_WIFI_OR_CELLULAR && isConnected) {

                        Log.i(TAG, "network is available...");

                        requestAutomaticBackup();

                    }

                }

                break;
            case BACKUP_DRIVE:

                if (isLicensed) {

                    Log.i(TAG, "Backup on drive...");

                    if (connectionPref == CONNECTION_ONLY_WIFI && isWiFiAvailable) {

                        Log.i(TAG, "wifi is available...");

                        // generateBackup returns null when there are no movements or the copy
                        // fails, and the upload then does nothing. If today's file already exists,
                        // it is uploaded again without a fresh copy.
                        uploadToDrive(generateBackup());

                    } else if (connectionPref == CONNECTION_WIFI_OR_CELLULAR && isConnected) {

                        Log.i(TAG, "network is available...");

                        uploadToDrive(generateBackup());

                    }

                }

                break;

            case BACKUP_DROPBOX:

                if (isLicensed) {

                    Log.i(TAG, "Backup on dropbox...");

                    if (connectionPref == CONNECTION_ONLY_WIFI && isWiFiAvailable) {

                        Log.i(TAG, "wifi is available...");

                        uploadToDropbox(generateBackup());

                    } else if (connectionPref == CONNECTION_WIFI_OR_CELLULAR && isConnected) {

                        Log.i(TAG, "network is available...");

                        uploadToDropbox(generateBackup());

                    }

                }

                break;
        }

    }

    /**
     * Puts the stored selection back to all accounts and calls selectAllAccounts on a Database
     * that is closed right after. restoreBackup calls this only after a successful copy.
     */
    public void updateAccountSelectionAfterRestore() {
        preferences.edit().putInt("account_selection",SELECTION_ALL_ACCOUNTS).apply();

        // delete selection sql
        Database database = new Database(context);
        database.selectAllAccounts();
        database.close();
    }

    /**
     * Triggers sendBackupTo only when the current period has no backup yet; daily is the default
     * period. Example for daily: an empty marker differs from today, so a backup is sent. Once
     * saveBackupDate stores today, later calls that day skip.
     */
    public void createAutomaticBackup() {

        // get preferences values, date now and create database helper
        int period = preferences.getInt("backup_period",1);
        String dateNow = functions.getDate();

        int dbHelper, dbPreferenceValue;

        Log.i(TAG,"createAutomaticBackups(): " + period);

        switch (period) {
            case PERIOD_NEVER:
                Log.i(TAG,"PERIOD_NEVER:");
                break;
            case PERIOD_DAILY:

                String dailyDate = preferences.getString("automatic_backup_daily", "");

                if (!dailyDate.equals(dateNow)) {
                    Log.i(TAG,"PERIOD_DAILY: " + dailyDate + " != " + dateNow);

                    sendBackupTo();
                } else {
                    Log.i(TAG,"PERIOD_DAILY: today is not necessary...");
                }

                break;
            case PERIOD_WEEKLY:

                dbPreferenceValue = getPreference("automatic_backup_weekly");
                dbHelper = functions.getWeekInteger(dateNow);

                if (dbPreferenceValue != dbHelper) {
                    Log.i(TAG,"PERIOD_WEEKLY: " + dbPreferenceValue + " != " + dbHelper);

                    sendBackupTo();
                } else {
                    Log.i(TAG,"PERIOD_WEEKLY: this week is not necessary...");
                }

                break;
            case PERIOD_MONTHLY:

                dbPreferenceValue = getPreference("automatic_backup_monthly");
                dbHelper = functions.getMonthInteger(dateNow);

                if (dbPreferenceValue != dbHelper) {
                    Log.i(TAG,"PERIOD_MONTHLY: " + dbPreferenceValue + " != " + dbHelper);

                    sendBackupTo();
                } else {
                    Log.i(TAG,"PERIOD_MONTHLY: this month is not necessary...");
                }

                break;
        }

    }

    /**
     * Copies the whole source over the target and truncates any existing content, which lets
     * restoreBackup overwrite the live database. It returns false without copying when the backups
     * folder is not writable, whatever the target path is, and also on an IOException.
     */
    public boolean copyFile(File fileSource, File fileTarget) {

        boolean result = false;

        try {
            if (folderBackups.canWrite()) {

                if (!fileTarget.exists()) {
                    fileTarget.createNewFile();
                }

                FileChannel source = new FileInputStream(fileSource).getChannel();
                FileChannel destination = new FileOutputStream(fileTarget).getChannel();

                destination.transferFrom(source, 0, source.size());

                source.close();
                destination.close();

                result = true;
            }
        } catch (IOException ex) {
            if (ex.getMessage() != null) {
                Log.i(TAG, ex.getMessage());
            }
        }

        return result;
    }

    /**
     * Makes today's device backup and returns it, or returns null when table_movements is empty or
     * the copy fails. The name is database-<year>-<MM>-<dd>.sqlite when getDate gives 10
     * characters, and plain "database" otherwise. An existing file with today's name is returned
     * as is, so at most one copy per day is made and the markers are not refreshed again.
     */
    private File generateBackup() {
        Log.i(TAG,"generateBackup()");

        Database database = new Database(context);

        String today = functions.getDate();

        String dateName;

        if (today.length() == 10) {

            // With two-digit month and day the name has 26 characters, at least the 20 that
            // FileManager.cleanFolderBackups requires before it may prune a file.
            String dayStr = functions.doubleDigit(functions.getDayInteger(today));
            String monthStr = functions.doubleDigit(functions.getMonthInteger(today));
            int year = functions.getYearInteger(today);

            dateName = "database-" + String.valueOf(year) + "-" + monthStr + "-" + dayStr + ".sqlite";

        } else {
            dateName = "database";
        }

        // si la tabla movimientos no contiene datos retornamos null
        if (database.isTableEmpty("table_movements")) {
            return null;
        } else {

            File newFile = new File(folderBackups, dateName);

            // si el backup no existe lo crearemos
            if (!newFile.exists()) {

                if (copyFile(databaseFile, newFile)) {

                    saveBackupDate(BACKUP_DEVICE);

                    return newFile;
                } else {
                    return null;

                }
            } else {
                // ya existe el backup diario y lo devolvemos
                return newFile;
            }
        }
    }

    /**
     * Builds the restore list, newest first, from plain files only. database.sqlite is labelled as
     * a user copy and any other .sqlite name as automatic. database.string is listed only when
     * encrypted is true, and everything else, .db files included, is left out. A null listing
     * passes through sortFilesByDate and yields an empty list.
     */
    public List<ModelFileBackup> createListBackups(boolean encrypted) {

        // list the backup files sorted by date
        File[] directory = fileManager.sortFilesByDate(folderBackups.listFiles());

        List<ModelFileBackup> listContent = new ArrayList<>();

        // if backup folder exists, put all the files in a list item
        if (directory != null && folderBackups.exists()) {
            for (File file : directory) {

                if (file.isFile()) {

                    String fileName = file.getName();
                    String filePath = file.getAbsolutePath();
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);

                    if (fileName.equals("database.sqlite")) {
                        listContent.add(new ModelFileBackup(file, context.getString(R.string.user) + " sqlite"));
                    } else if (fileExt.equals("sqlite")) {
                        listContent.add(new ModelFileBackup(file,context.getString(R.string.automatic)));
                    } else if (fileName.equals("database.string") && encrypted) {
                        listContent.add(new ModelFileBackup(file, context.getString(R.string.user) + " string"));
                    }

                }

            }
        }

        return listContent;
    }

    /**
     * Copies the named file from the backups folder over the live database. The name only has to
     * contain ".sqlite" or ".db" somewhere, not end with it. Any other name returns false without
     * touching anything.
     */
    public boolean restoreBackup(String archivo) {

        boolean backupRestored = false;

        // restore the selected backup now
        if (archivo.contains(".sqlite") || archivo.contains(".db")) {
            File fileSource = new File(folderBackups, archivo);
            backupRestored = copyFile(fileSource, this.databaseFile);
        }

        if (backupRestored) {
            updateAccountSelectionAfterRestore();
        }

        return backupRestored;
    }

    /**
     * Returns null when the temporary folder is missing. The copy's result is not checked, so the
     * returned File may be empty or absent.
     */
    public File createBackupTemp(String fileName) {
        File backupTemp = null;

        if (folderTemporary.exists()) {
            backupTemp = new File(folderTemporary, fileName);
            copyFile(databaseFile, backupTemp);
        }

        return backupTemp;
    }

    /**
     * Opens the DriveV3 screen with the file's name, its absolute path and drive_action 3, using a
     * fade transition. A null file starts nothing.
     */
    private void uploadToDrive(File fileSource) {

        if (fileSource != null) {
            Intent intent = new Intent(activity, DriveV3.class);
            intent.putExtra("file_drive", fileSource.getName());
            intent.putExtra("file_path", fileSource.getAbsolutePath());
            intent.putExtra("drive_action", 3);
            context.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void uploadToDropbox(File fileSource) {
        if (fileSource != null) {
            new DropboxV7(context).startUploadBackup(fileSource, true);
        }
    }

    /**
     * Manual backup under a name the caller chooses. It returns status, localized message and
     * target path, in that order. Because copyFile overwrites, a file with the same name is
     * replaced, and the last-backup preferences are left unchanged.
     */
    public String[] createBackupOnDevice(String nameFile) {

        File fileTarget = new File(folderBackups, nameFile);

        if (copyFile(databaseFile, fileTarget)) {
            return new String[] {"success", context.getString(R.string.message_information_04), fileTarget.toString()};
        } else {
            return new String[] {"error", context.getString(R.string.message_attention_21), fileTarget.toString()};
        }

    }

    /**
     * When no date was ever saved, the built text is discarded and the no-backup message is
     * returned instead.
     */
    public String getBackupDate() {

        // read backup parameters
        String date = preferences.getString("last_backup_date","");
        String time = preferences.getString("last_backup_time","");
        String place = preferences.getString("last_backup_place", "");

        String lastBackup = new StringBuilder()
                .append(context.getString(R.string.database_backup_last)).append("\n")
                .append(functions.getDateToDisplay(date)).append(", ").append(time).append("\n (")
                .append(place).append(")").toString();

        // si la base de datos esta vacia enviaremos el texto de backup nunca hecho
        if (date.isEmpty()) {
            lastBackup = context.getString(R.string.database_no_backup);
        }

        return lastBackup;
    }

    /**
     * File.delete fails on non-empty subfolders, so only files and empty folders are removed.
     */
    public void deleteBackups() {

        if (folderBackups.exists()) {

            File[] files = folderBackups.listFiles();

            if (files != null) {
                for (File value : files) {
                    value.delete();
                }
            }

        }

    }

    // this method returns a file and create it if not exists
    public File getFileContainer(String fileName) {

        // createNewFile leaves an existing file untouched, so earlier content is kept. On
        // IOException a toast shows the message and the File is still returned.
        File externalFile = new File(folderTemporary, fileName);

        try {
            externalFile.createNewFile();
        } catch (IOException ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            Log.e(TAG,"error: " + ex.getMessage());
        }

        return externalFile;
    }
}
