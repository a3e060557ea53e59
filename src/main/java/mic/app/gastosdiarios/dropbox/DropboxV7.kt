/*
 * Runs Dropbox operations for the app's files: uploading a document, uploading a manual or
 * automatic backup, listing backups and downloading one for restore. Each public start method sets
 * the shared action, file and fileName fields and calls start, which checks the saved credential
 * on a worker thread. It then either runs executeOnBackground or stores the request in preferences
 * and opens ActivityDropboxAuth. executeOnBackground shows the connection dialog, runs the chosen
 * operation on a new single thread, records message and errorOccurred, and posts updateUi back to
 * the main thread. The dialog views are lateinit fields set by showDialogConnection, so updateUi,
 * restore and close depend on that dialog having been built first.
 */
package mic.app.gastosdiarios.dropbox

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import com.dropbox.core.DbxException
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.http.HttpRequestor
import com.dropbox.core.http.StandardHttpRequestor
import com.dropbox.core.oauth.DbxCredential
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.WriteMode
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.concurrent.Executors
import mic.app.gastosdiarios.MainApplication
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.dialogs.DialogBackups
import mic.app.gastosdiarios.files.BackupManager
import mic.app.gastosdiarios.models.ModelFileBackup
import mic.app.gastosdiarios.utils.CustomDialog
import mic.app.gastosdiarios.utils.Functions

/**
 * Holds the state of one operation at a time; each public start method overwrites action, file and
 * fileName, which the worker thread later reads.
 */
class DropboxV7 constructor(private val context: Context) {
    /**
     * Set only by getBackupList; showDialogBackups needs it for supportFragmentManager and
     * otherwise takes its null branch.
     */
    private var activity: FragmentActivity? = null
    /**
     * Rebuilt from the saved credential on every executeOnBackground call; null when no credential
     * is stored, in which case the worker runs no operation.
     */
    private var client: DbxClientV2? = null
    /**
     * Local file: the source for uploads, the destination for downloads and the input for restore.
     */
    private var file: File? = null
    private val functions: Functions
    private val backupManager: BackupManager
    private val preferences: SharedPreferences
    /**
     * Text that updateUi shows; operations and error handlers overwrite it, but nothing resets it
     * between operations, so a run that sets nothing shows the previous text.
     */
    private var message: String = context.getString(R.string.message_drive_01)
    /**
     * Remote name under folderAppName; manual backups always use "database.sqlite".
     */
    private var fileName = ""
    /**
     * Read once from the "dropbox_folder_name" preference, defaulting to the app name; every
     * remote path is built as "/folderAppName/fileName".
     */
    private val folderAppName: String
    /**
     * One of the companion action codes; it selects the worker branch, the connecting message and
     * how updateUi finishes.
     */
    private var action = 0
    /**
     * Cleared at the start of each run and set by both exception handlers; updateUi uses it to
     * keep the dialog open for automatic backups and to skip the restore prompt.
     */
    private var errorOccurred = false
    /**
     * Filled by getBackups and passed to DialogBackups.
     */
    private var accountEmail = ""

    /**
     * Written on the worker thread by setListFiles and read on the main thread by updateUi and
     * DialogBackups.
     */
    private val listFiles: MutableList<ModelFileBackup> = ArrayList()

    // Dialogs
    private lateinit var dlgProgress: Dialog
    /**
     * Assigned in showDialogConnection; reading these before that dialog exists throws an
     * uninitialized-property exception.
     */
    private lateinit var progressAction: ProgressBar
    private lateinit var textMessage: TextView
    private lateinit var textFileName: TextView
    private lateinit var buttonClose: Button

    init {
        functions = Functions(context)
        backupManager = BackupManager(context)
        preferences = functions.getSharedPreferences()
        // The ?: "" only matters if getString returns null despite the non-null default.
        folderAppName = preferences.getString(
            "dropbox_folder_name",
            context.getString(R.string.app_name)
        )?: ""
    }

    /**
     * Must run on the main thread because it builds a Dialog; the dialog is shown before the
     * worker starts so updateUi always has views to fill.
     */
    private fun executeOnBackground() {
        Log.i(TAG, "executeOnBackground()")
        client = getClient()
        errorOccurred = false
        showDialogConnection()
        Executors.newSingleThreadExecutor().execute(Runnable {
            if (client != null) {
                try {
                    // Any other action value falls through and does nothing, leaving message as it
                    // was.
                    when (action) {
                        UPLOAD_DOCUMENT -> uploadDocument()
                        UPLOAD_BACKUP -> uploadBackup()
                        DOWNLOAD_BACKUP -> downloadBackup()
                        GET_BACKUPS_LIST -> getBackups()
                        UPLOAD_AUTOMATIC_BACKUP -> {
                            Log.i(TAG, "automatic backup")
                            uploadBackup()
                        }
                    }
                } catch (e: DbxException) {
                    handleDbxException(e)
                } catch (e: IOException) {
                    handleIOException(e)
                }
            }
            // Posted after the try block, so the dialog leaves its progress state after both
            // success and caught errors.
            Handler(Looper.getMainLooper()).post { updateUi() }
        })
    }

    /**
     * Builds the user message from the exception text. For example, a text containing "not_found"
     * becomes message_dropbox_05. The token checks run on the combined message, and a matching
     * token error clears the stored credential, so the next start finds isLogged false and opens
     * the auth screen.
     */
    private fun handleDbxException(e: DbxException) {
        val errorMessage = e.message
        errorOccurred = true
        var modifiedErrorMessage = errorMessage
        if (errorMessage != null && errorMessage.contains("not_found")) {
            modifiedErrorMessage = context.getString(R.string.message_dropbox_05)
        }
        message = StringBuilder()
            .append(context.getString(R.string.message_error_try_again))
            .append("\n\n")
            .append(modifiedErrorMessage)
            .toString()
        if (message.contains("token is malformed")
            || message.contains("oauth2-access-token")
            || message.contains("invalid_access_token")
        ) {
            clearKeyToken()
            // Only an invalid token replaces the message with a pointer to the Dropbox settings; a
            // malformed token keeps the raw error text.
            if (message.contains("invalid_access_token")) {
                message = StringBuilder()
                    .append(context.getString(R.string.message_dropbox_03))
                    .append("\n\n")
                    .append(context.getString(R.string.title_settings))
                    .append("-")
                    .append(context.getString(R.string.dropbox))
                    .toString()
            }
        }
        Log.e(TAG, "Error: " + e.message)
    }

    /**
     * Network and stream failures get the same retry prefix, but unlike DbxException they leave
     * the stored credential alone.
     */
    private fun handleIOException(e: IOException) {
        errorOccurred = true
        message = StringBuilder()
            .append(context.getString(R.string.message_error_try_again))
            .append("\n\n")
            .append(e.message)
            .toString()
        Log.e(TAG, "Error: " + e.message)
    }

    /**
     * UPLOAD_DOCUMENT, UPLOAD_BACKUP and UPLOAD_AUTOMATIC_BACKUP share the upload text;
     * GET_BACKUPS_LIST and any other code use message_progress_07.
     */
    private fun getMessageConnection(): Int {
        return when (action) {
            UPLOAD_DOCUMENT,
            UPLOAD_BACKUP,
            UPLOAD_AUTOMATIC_BACKUP -> R.string.message_dropbox_01
            DOWNLOAD_BACKUP -> R.string.message_dropbox_02
            else -> R.string.message_progress_07
        }
    }

    /**
     * Returns null when no credential is saved, and callers treat that as not logged in. Every
     * client sends its requests through the shared httpRequestor.
     */
    private fun getClient(): DbxClientV2? {
        // Check if the user has authorized the app
        val credential = savedCredential ?: return null
        // Create config with the client identifier.
        val config = DbxRequestConfig.newBuilder("dropbox").withHttpRequestor(httpRequestor).build()
        // Use the credential to create the client.
        return DbxClientV2(config, credential)
    }

    @get:WorkerThread
    private val savedCredential: DbxCredential?
        private get() {
            // The credential is stored as a serialized string under DROPBOX_CREDENTIAL.
            val serializedCredential =
                preferences.getString(DROPBOX_CREDENTIAL, null) ?: return null
            return try {
                DbxCredential.Reader.readFully(serializedCredential)
            } catch (e: Exception) {
                // A credential that fails to parse is treated like a missing one, so the user is
                // sent to authenticate again.
                Log.e(TAG, "getSavedCredential()", e)
                null
            }
        }

    /**
     * Resets the "dropbox" flag to 0 and drops the credential; apply writes the change
     * asynchronously.
     */
    private fun clearKeyToken() {
        val edit = preferences.edit()
        edit.putInt("dropbox", 0)
        edit.remove(DROPBOX_CREDENTIAL)
        edit.apply()
    }

    /**
     * Makes a blocking network call; a DbxException yields an empty string, which
     * showDialogConnection treats as no account.
     */
    @WorkerThread
    private fun getEmail(): String {
        var email = ""
        try {
            email = client?.users()?.currentAccount?.email?: ""
        } catch (e: DbxException) {
            Log.e(TAG, e.message?: "")
        }
        return email
    }

    /**
     * Verifies the credential with a live currentAccount request. Any exception, including a
     * network failure, returns false, so start then opens the auth screen instead of reporting the
     * error.
     */
    private val isLogged: Boolean
        private get() {
            val credential = savedCredential
            return if (credential == null) false else try {
                val client = getClient()
                client?.users()?.currentAccount
                true
            } catch (e: Exception) {
                Log.e(TAG, e.message?: "")
                false
            }
        }

    /**
     * Writes the pending action and file name, plus the local file's name but not its path, to
     * preferences before launching ActivityDropboxAuth.
     */
    private fun startActivityDropboxAuth(
        context: Context, action: Int, file: File?,
        fileName: String
    ) {
        Log.i(TAG, "ActivityDropboxAuth()")
        val edit = preferences.edit()
        edit.putInt("dropbox_action", action)
        edit.putString("file_name", fileName)
        edit.putBoolean("dropbox_show_message", false)
        if (file != null) edit.putString("file_output", file.name)
        edit.apply()
        val intent = Intent(context, ActivityDropboxAuth::class.java)
        // Only getBackupList sets activity, so for upload and download calls made before login
        // the auth screen is opened from the context.
        (activity ?: context).startActivity(intent)
    }

    private fun start() {
        // Permits network calls on the main thread; isLogged calls currentAccount synchronously,
        // so it is checked on a worker thread and the result is handled on the main thread.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        Executors.newSingleThreadExecutor().execute {
            val logged = isLogged
            Handler(Looper.getMainLooper()).post {
                // Both branches run on the main thread, which executeOnBackground needs in order
                // to show its dialog.
                if (logged) {
                    executeOnBackground()
                    Log.i(TAG, "Dropbox: app is linked.")
                } else {
                    startActivityDropboxAuth(context, action, file, fileName)
                    Log.e(TAG, "Dropbox: app isn't linked, open the ActivityDropboxAuth.")
                }
            }
        }
    }

    /**
     * An empty result sets message_dropbox_05, and updateUi then skips the backups dialog because
     * the list is empty.
     */
    @WorkerThread
    private fun getBackups() {
        Log.i(TAG, "getBackups()")
        accountEmail = getEmail()
        setListFiles()
        if (listFiles.isEmpty()) {
            message = context.getString(R.string.message_dropbox_05)
        }
    }

    /**
     * getMetadata resolves the remote path first, and the download then writes to its pathLower. A
     * missing file makes getMetadata throw, and handleDbxException turns that into
     * message_dropbox_05 when the error text contains not_found. The use block closes the output
     * stream even if the download fails.
     */
    @WorkerThread
    private fun downloadBackup() {
        Log.i(TAG, "downloadBackup(): $fileName")
        val backupPath = "/$folderAppName/$fileName"
        val result = client?.files()?.getMetadata(backupPath)
        if (result != null) {
            FileOutputStream(file!!).use { outputStream ->
                client?.files()?.download(result.pathLower)?.download(outputStream)
            }
            message = context.getString(R.string.message_file_downloaded) +
                "\n\n" +
                fileName
        }
    }

    /**
     * Pages through the folder listing until hasMore is false. Only names whose text after the
     * last dot is db, string or sqlite are kept. The list is sorted by name in descending order,
     * ignoring case, and then cleanBackupFolder runs, which may delete remote files.
     */
    @WorkerThread
    private fun setListFiles() {
        listFiles.clear()
        var modelFileBackup: ModelFileBackup
        var result = client?.files()?.listFolder("/$folderAppName/")
        while (result != null) {
            for (metadata in result.entries) {
                val fileName = metadata.name
                when (getExtension(fileName)) {
                    "db", "string", "sqlite" -> {
                        modelFileBackup = ModelFileBackup(
                            fileName,
                            getFileDate(fileName),
                            getFileType(fileName),
                            0
                        )
                        listFiles.add(modelFileBackup)
                    }
                    else -> { }
                }
            }
            // Each continuation call uses the cursor of the previous page, so entries are gathered
            // across every page.
            result = if (result.hasMore) {
                client?.files()?.listFolderContinue(result.cursor)
            } else {
                null
            }
        }
        listFiles.sortWith { o1, o2 ->
            o2.fileName.compareTo(o1.fileName, ignoreCase = true)
        }
        // Runs on every listing, including the one after each backup upload.
        cleanBackupFolder()
    }

    // Deletes the automatic backups that come after the first eight entries of the sorted list.
    @WorkerThread
    private fun cleanBackupFolder() {
        Log.i(TAG, "cleanBackupFolder()")
        // Re-sorts by name in descending order, this time case-sensitively, so the first eight
        // entries are decided by that ordering.
        sortListFiles()
        // Walks from the end so that removeAt never shifts an index not yet visited. With 12
        // entries, indices 11 to 8 are checked, and among them only entries carrying the automatic
        // label are deleted remotely and dropped; indices 0 to 7 always stay.
        for (i in listFiles.indices.reversed()) {
            if (i > 7) {
                val modelFileBackup = listFiles[i]
                // Compares against the same label getFileType returns for 26-character .sqlite
                // names.
                if (modelFileBackup.fileFormat == context.getString(R.string.automatic)) {
                    deleteFile(modelFileBackup.fileName)
                    listFiles.removeAt(i)
                }
            }
        }
    }

    /**
     * Sorts ascending and then reverses, giving a descending order that, unlike setListFiles,
     * respects case.
     */
    private fun sortListFiles() {
        listFiles.sortBy { it.fileName }
        listFiles.reverse()
    }

    /**
     * Returns the text after the last dot; for "backup.db" that is "db". A name with no dot gives
     * lastIndexOf -1, so the whole name is returned.
     */
    private fun getExtension(fileName: String): String {
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    /**
     * For a 22-character name ending in .db or a 26-character name ending in .sqlite, returns the
     * ten characters at indices 9 through 18. Any other name gives an empty string.
     */
    private fun getFileDate(fileName: String): String {
        var fileDate = ""
        val extension = getExtension(fileName)
        if (fileName.length == 22 && extension == "db") {
            fileDate = fileName.substring(9, 19)
        } else if (fileName.length == 26 && extension == "sqlite") {
            fileDate = fileName.substring(9, 19)
        }
        return fileDate
    }

    /**
     * "database.sqlite" has 15 characters, so the first two cases never overlap; every other name
     * is shown as its own type.
     */
    private fun getFileType(fileName: String): String {
        return when {
            fileName == "database.sqlite" -> context.getString(R.string.user) + " sqlite"
            fileName.length == 26 && getExtension(fileName) == "sqlite" -> context.getString(R.string.automatic)
            else -> fileName
        }
    }

    /**
     * Errors are logged and not rethrown, so one failed delete does not stop cleanBackupFolder
     * from checking the rest.
     */
    @WorkerThread
    private fun deleteFile(fileName: String) {
        Log.i(TAG, "deleteFile(): $fileName")
        try {
            val filePath = "/$folderAppName/$fileName"
            val metadata = client?.files()?.getMetadata(filePath)
            if (metadata != null) {
                client?.files()?.deleteV2(metadata.pathLower)
                Log.i(TAG, "The file: $fileName was successfully deleted!")
            }
        } catch (e: DbxException) {
            Log.e(TAG, "error: " + e.message)
        }
    }

    /**
     * OVERWRITE replaces any remote file with the same name, and the use block closes the input
     * stream on failure too.
     */
    @WorkerThread
    private fun uploadDocument() {
        Log.i(TAG, "uploadDocument(): $fileName")
        val databasePath = "/$folderAppName/$fileName"
        FileInputStream(file!!).use { inputStream ->
            client?.files()?.uploadBuilder(databasePath)?.withMode(
                WriteMode.OVERWRITE
            )?.uploadAndFinish(inputStream)
        }
        message = context.getString(R.string.message_file_uploaded) +
            "\n\n" +
            fileName
    }

    /**
     * After the upload, the folder is listed again, which also prunes old automatic backups.
     * saveBackupDate is reached only if the upload and the listing both succeed.
     */
    @WorkerThread
    private fun uploadBackup() {
        Log.i(TAG, "uploadBackup(): $fileName")
        val databasePath = "/$folderAppName/$fileName"
        FileInputStream(file!!).use { inputStream ->
            client?.files()?.uploadBuilder(databasePath)?.withMode(
                WriteMode.OVERWRITE
            )?.uploadAndFinish(inputStream)
        }
        setListFiles()
        message = context.getString(R.string.message_file_uploaded) +
            "\n\n" +
            fileName
        backupManager.saveBackupDate(3)
    }

    /**
     * For automatic backups, the dialog closes only on success; after an error it stays open with
     * the close button still hidden, so only cancelling dismisses it. Other actions reveal the
     * close button.
     */
    private fun updateUi() {
        textMessage.setText(message)
        progressAction.visibility = View.GONE
        if (action == UPLOAD_AUTOMATIC_BACKUP) {
            if (!errorOccurred) {
                hideDialogConnection()
            }
        } else {
            buttonClose.visibility = View.VISIBLE
            // Check if the action is to get backups and if there are any listed files
            if (action == GET_BACKUPS_LIST && listFiles.isNotEmpty()) {
                showDialogBackups()
            }
            // Check if the action is to download files
            if (action == DOWNLOAD_BACKUP && !errorOccurred) {
                showDialogConfirmRestore()
            }
        }
    }

    // Dialogs
    private fun showDialogConnection() {
        Log.i(TAG, "showDialogConnection()")
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_connection)
        dialog.setCancelable(true)
        dialog.show()
        dlgProgress = dialog
        // set logo image
        val imageLogo = dlgProgress.findViewById<ImageView>(R.id.imageLogo)
        val textTitle = dlgProgress.findViewById<TextView>(R.id.textTitle)
        imageLogo.setImageResource(R.drawable.dropbox)
        textTitle.setText(R.string.dropbox)
        val textEmail = dlgProgress.findViewById<TextView>(R.id.textEmail)
        progressAction = dlgProgress.findViewById(R.id.progressAction)
        textMessage = dlgProgress.findViewById(R.id.textMessage)
        textFileName = dlgProgress.findViewById(R.id.textFileName)
        buttonClose = dlgProgress.findViewById(R.id.buttonClose)
        buttonClose.visibility = View.GONE
        buttonClose.setOnClickListener { close() }
        // The email lookup runs on its own thread, alongside the operation, so it may finish
        // before or after updateUi; the progress visibility checks keep it from overwriting a
        // result message.
        Executors.newSingleThreadExecutor().execute {
            var email = ""
            email = getEmail()
            val finalEmail: String = email
            Handler(Looper.getMainLooper()).post {
                // Once updateUi has hidden the progress, its result message stays.
                if (finalEmail.isNotEmpty()) {
                    textEmail.text = email
                    if (progressAction.visibility != View.GONE) textMessage.setText(getMessageConnection())
                } else if (progressAction.visibility != View.GONE) {
                    textMessage.setText(R.string.message_dropbox_07)
                }
            }
        }
    }

    // Dialog => Backups list
    private fun showDialogBackups() {
        Log.i(TAG, "showDialogBackups()")
        // Check if the activity is not null before showing the dialog.
        activity?.let { act ->
            hideDialogConnection()
            // Selecting or dismissing a backup goes back through onBackupSelected.
            val dialogBackups = DialogBackups.newInstance(
                context,
                accountEmail,
                listFiles,
                { backup: ModelFileBackup? -> onBackupSelected(backup) }
            )
            // Set the type
            dialogBackups.setType(R.string.dropbox, DOWNLOAD_BACKUP)
            dialogBackups.show(act.supportFragmentManager, "")
        }
            ?: run {
                // Handle the case where the activity is null: log an error and set the message
                Log.e(TAG, "Activity is null, cannot show dialog.")
                message = context.getString(R.string.message_error_try_again)
                hideDialogConnection()
            }
    }

    /**
     * A selection restarts the whole flow through startDownloadBackup, including the login check
     * and a new connection dialog, with the local destination taken from
     * BackupManager.getFileContainer. A null selection closes the dialog and any open
     * ActivityDropboxAuth.
     */
    fun onBackupSelected(backup: ModelFileBackup?) {
        // Retrieve the selected backup file if available
        if (backup != null) {
            val backupManager = BackupManager(context)
            val backupFile = backupManager.getFileContainer(backup.fileName)
            // Start the download process
            startDownloadBackup(backupFile)
        } else {
            // Handle case when no backup file is selected
            close()
        }
    }

    // Confirm restore when the back up is downloaded
    private fun showDialogConfirmRestore() {
        Log.i(TAG, "showDialogConfirmRestore()")
        val customDialog = CustomDialog(context)
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm, true)
        val textBody = customDialog.setTextDialog(R.id.textBody)
        textBody.setText(R.string.message_question_04)
        val buttonOk = customDialog.setButtonDialog(R.id.buttonOk)
        val buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel)
        buttonOk.setOnClickListener {
            dialog.dismiss()
            file?.let { restore(it) }
        }
        buttonCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Copies the downloaded file over the app's "database" database file. The result is shown in
     * the connection dialog, which updateUi leaves open after downloads.
     */
    private fun restore(fileOutput: File) {
        Log.i(TAG, "restore(): $fileName")
        val internalDatabaseFile = File(context.getDatabasePath("database").toString())
        val manager = BackupManager(context)
        val responseMessage = manager.copyFile(fileOutput, internalDatabaseFile)
        if (responseMessage) {
            // Runs only after a successful copy, so the account selection is updated against the
            // restored data.
            manager.updateAccountSelectionAfterRestore()
            textMessage.setText(R.string.message_information_02)
            textFileName.text = fileName
            textFileName.visibility = View.VISIBLE
        } else {
            textMessage.setText(R.string.message_attention_04)
        }
    }

    private fun hideDialogConnection() {
        dlgProgress.dismiss()
    }

    /**
     * The remote name is the local file's own name.
     */
    fun startUploadFile(file: File) {
        action = UPLOAD_DOCUMENT
        this.file = file
        fileName = file.name
        start()
    }

    /**
     * An automatic backup keeps the local file's name, while a manual one is always uploaded as
     * "database.sqlite", so each manual upload replaces the previous manual backup.
     */
    fun startUploadBackup(file: File, automatic: Boolean) {
        action = if (automatic) {
            UPLOAD_AUTOMATIC_BACKUP
        } else {
            UPLOAD_BACKUP
        }
        this.file = file
        fileName = if (automatic) {
            file.name
        } else {
            "database.sqlite"
        }
        start()
    }

    /**
     * The only entry point that sets activity; the reference stays on this instance for later
     * operations, including the download started from the backups dialog.
     */
    fun getBackupList(activity: FragmentActivity) {
        action = GET_BACKUPS_LIST
        this.activity = activity
        start()
    }

    /**
     * The remote name is taken from the local file's name.
     */
    fun startDownloadBackup(file: File) {
        action = DOWNLOAD_BACKUP
        this.file = file
        fileName = file.name
        start()
    }

    /**
     * Also finishes ActivityDropboxAuth when an instance of it exists.
     */
    private fun close() {
        hideDialogConnection()
        ActivityDropboxAuth.getInstance()?.finish()
    }

    companion object {
        /**
         * Action codes are also stored under the "dropbox_action" preference when authentication
         * is needed.
         */
        const val UPLOAD_DOCUMENT: Int = 1
        const val UPLOAD_BACKUP: Int = 2
        const val DOWNLOAD_BACKUP: Int = 3
        const val GET_BACKUPS_LIST: Int = 4
        const val UPLOAD_AUTOMATIC_BACKUP: Int = 5
        private const val TAG = "DROPBOX_V7"

        const val APP_KEY: String = "YOUR_DROPBOX_APP_KEY"
        const val FOLDER_V2: Int = 0
        const val FOLDER_V3: Int = 1
        const val FOLDER_IOS: Int = 3

        // Dropbox constants
        const val DROPBOX_CREDENTIAL: String = "DROPBOX_CREDENTIAL"

        // Requests follow the app's server setting (MainApplication.serverUrl).
        val httpRequestor: HttpRequestor = object : StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE) {
            // Only the URL is rewritten through MainApplication.serverUrl; the headers and the
            // streaming flag pass through unchanged, and every client built by getClient shares
            // this requestor.
            override fun prepRequest(url: String, headers: Iterable<HttpRequestor.Header>, streaming: Boolean): HttpURLConnection =
                super.prepRequest(MainApplication.serverUrl(url), headers, streaming)
        }

    }
}
