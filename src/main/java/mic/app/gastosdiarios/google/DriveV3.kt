/*
 * Signs the user in to Google with a Drive file scope, then finds or prepares an app folder on
 * Drive and, depending on the "drive_action" intent extra, uploads a backup file, uploads an
 * automatic backup and prunes older ones, or lists backups so one can be downloaded and restored
 * into the local database. Control passes through a chain of asynchronous task callbacks: onResume
 * starts sign-in, onActivityResult hands the result to handleSignInResult, which builds
 * driveService and calls searchAppFolder, which settles folderId and then calls executeAction.
 * Every Drive call after sign-in needs driveService and folderId to be set first. The steps share
 * folderId, listFiles and the progress, message and close-button view fields. Each failure goes
 * through failureListener, which stops the progress indicator and shows the close button.
 */
package mic.app.gastosdiarios.google

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnFailureListener
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import mic.app.gastosdiarios.MainApplication
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.adapters.AdapterFileBackup
import mic.app.gastosdiarios.files.BackupManager
import mic.app.gastosdiarios.models.ModelFileBackup
import mic.app.gastosdiarios.utils.CustomDialog
import mic.app.gastosdiarios.utils.Functions

class DriveV3 : ComponentActivity() {
    private var fileName: String? = null

    /**
     * Local path of the file to upload, read from the "file_path" extra; fileName is the name it
     * gets on Drive.
     */
    private var fileSource: String? = null
    /**
     * Chosen in executeAction; when no "drive_action" extra is given it defaults to DRIVE_VIEW
     * (9), which no branch handles, so the activity finishes.
     */
    private var driveAction = 0

    private var email: String? = null
    private var appName: String? = null
    /**
     * Null until searchAppFolder, renameAppFolder or createAppFolder sets it; every file query and
     * upload targets this folder.
     */
    private var folderId: String? = null
    private lateinit var context: Context

    private lateinit var driveService: DriveService
    private lateinit var customDialog: CustomDialog
    private lateinit var backupManager: BackupManager
    private lateinit var preferences: SharedPreferences

    /**
     * These view fields start bound to the activity layout, but showDialogDownloading rebinds most
     * of them to its dialog, so later messages appear there.
     */
    private lateinit var progressAction: ProgressBar
    private lateinit var textEmail: TextView
    private lateinit var textMessage: TextView
    private lateinit var textFileName: TextView
    private lateinit var buttonClose: Button

    /**
     * Keeps onResume from launching sign-in again when the activity resumes after the sign-in
     * screen returns.
     */
    private var isFirstOpen = true
    /**
     * Filled by setListFiles and trimmed by cleanBackupFolder; the backups dialog shows it, and a
     * click on row N downloads entry N.
     */
    private val listFiles = ArrayList<ModelFileBackup>()

    private fun cleanBackupFolder() {
        logMessage("cleanBackupFolder()")
        sortListFiles()
        // Only the eight newest entries are kept; older automatic backups are deleted
        for (i in listFiles.indices.reversed()) {
            val model = listFiles[i]
            // After sortListFiles the newest entries come first, so indices 0 to 7 are always
            // kept. Beyond that, only entries whose type is the automatic label are deleted, and
            // others stay. With 10 entries, only indices 9 and 8 are checked. The loop walks
            // backwards so removeAt does not shift entries it has yet to visit.
            if (i > 7) {
                val fileFormat = model.fileFormat
                val automatic = context.getString(R.string.automatic)
                Log.i(TAG, "name: ${model.fileName}, format: ${model.fileFormat}")
                if (fileFormat == automatic) {
                    // The delete request runs in the background; the entry leaves listFiles right
                    // away, whether or not the request later succeeds.
                    delete(model.fileName, model.fileId)
                    listFiles.removeAt(i)
                }
            }
        }
    }

    private fun createAppFolder() {
        logMessage("createAppFolder()")
        driveService.createFolder(appName)
            .addOnSuccessListener { appFolderId ->
                folderId = appFolderId
                logMessage("Folder was created successfully!")
                // A new folder is reported as not found, so the action runs knowing it holds no
                // files yet.
                executeAction(false)
            }
            .addOnFailureListener(failureListener("createAppFolder"))
    }

    private fun createListFromAppFolder() {
        logMessage("createListFromAppFolder()")
        driveService.queryFiles(folderId)
            .addOnSuccessListener { fileList ->
                setListFiles(fileList)
                showDialogBackups()
                logMessage("Backup list has items: ${listFiles.size}")
            }
            .addOnFailureListener(failureListener("createListFromAppFolder"))
    }

    /**
     * Used only by cleanBackupFolder; success is only logged, and a failure shows its message in
     * the current dialog.
     */
    private fun delete(fileName: String, fileId: String) {
        driveService.deleteFile(fileId)
            .addOnSuccessListener { logMessage("$fileName file was deleted!") }
            .addOnFailureListener(failureListener("deleteFile"))
    }

    private fun executeAction(folderWasFound: Boolean) {
        // GET_FILE_LIST shares the value 2 with BACKUP_DRIVE, so an intent carrying BACKUP_DRIVE
        // as its action takes the list branch.
        when (driveAction) {
            UPLOAD_FILE -> {
                logMessage("UPLOAD_FILE")
                updateMessage(R.string.message_dropbox_01, false)
                // A manual upload keeps the progress indicator running until newFileInFolder or
                // overwriteFileInFolder shows the result.
                searchFileOnFolder()
            }

            GET_FILE_LIST -> {
                logMessage("GET_FILE_LIST")
                if (folderWasFound) {
                    createListFromAppFolder()
                } else {
                    updateMessage(R.string.message_drive_10, true)
                }
            }

            UPLOAD_AUTOMATIC_BACKUP -> {
                logMessage("UPLOAD_AUTOMATIC_BACKUP")
                // An automatic upload shows no progress message and ends the activity itself once
                // the upload succeeds.
                searchFileOnFolder()
            }

            else -> {
                logMessage("Unrecognized action: $driveAction")
                logMessage("Session is over...")
                finish()
            }
        }
    }

    /**
     * The listener does not finish the activity; the user closes it with the button it reveals.
     */
    private fun failureListener(methodName: String): OnFailureListener {
        return OnFailureListener { e ->
            val message = "$methodName(): ${e.message}"
            logMessage(message)
            textMessage.text = message
            buttonClose.visibility = View.VISIBLE
            progressAction.visibility = View.GONE
        }
    }

    private fun getDate(fileName: String?): String {
        fileName?.let {
            // Only names of an exact length and extension are treated as dated. For a 22-character
            // ".db" name or a 26-character ".sqlite" name, the ten characters at indices 9 through
            // 18 are returned. Any other name, or null, gives an empty string, which sorts after
            // every dated entry in sortListFiles.
            if (it.length == 22 && getExtension(it) == "db") {
                return it.substring(9, 19)
            } else if (it.length == 26 && getExtension(it) == "sqlite") {
                return it.substring(9, 19)
            }
        }
        return ""
    }

    private fun getExtension(fileName: String): String {
        // With no dot, lastIndexOf returns -1, so the whole name is returned: "backup" yields
        // "backup", and "a.b.db" yields "db".
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    private fun getType(fileName: String?): String {
        if (fileName != null) {
            // The fixed name "database.sqlite" is labelled as a user copy. A 26-character
            // ".sqlite" name is labelled automatic, which is the label cleanBackupFolder checks
            // before deleting. Any other name is returned as its own type.
            if (fileName == "database.sqlite") {
                return "${context.getString(R.string.user)} sqlite"
            } else if (fileName.length == 26 && getExtension(fileName) == "sqlite") {
                return context.getString(R.string.automatic)
            }
        }
        return fileName!!
    }

    private fun handleSignInResult(result: Intent) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { account ->
                email = account.email
                textEmail.text = email
                logMessage("Signed in as: $email")

                //Save email
                val sharedPreferences: SharedPreferences = Functions(context).sharedPreferences
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                val key = "backup_email"
                editor.putString(key, account.email)
                editor.apply()

                // Use the authenticated account to sign in to the Drive service.
                val credential = GoogleAccountCredential.usingOAuth2(
                    this,
                    setOf(SCOPE_FILE)
                )
                credential.selectedAccount = account.account

                // Create a Drive service object.
                // Connections follow the app's server setting (MainApplication.serverUrl).
                val googleDriveService = Drive.Builder(
                    NetHttpTransport.Builder().setConnectionFactory { url ->
                        URL(MainApplication.serverUrl(url.toString())).openConnection() as HttpURLConnection
                    }.build(),
                    JacksonFactory.getDefaultInstance(),
                    credential
                )
                    .setApplicationName(appName)
                    .build()

                // Every Drive operation goes through this wrapper from here on, so nothing may
                // call driveService before this line.
                driveService = DriveService(googleDriveService)

                searchAppFolder()
            }
            .addOnFailureListener(failureListener("handleSignInResult"))
    }

    private fun logMessage(message: String) {
        Log.i(TAG, message)
    }

    private fun newFileInFolder() {
        logMessage("newFileOnFolder()")
        // The file is created inside folderId, so folderId must already be set by the folder
        // search.
        driveService.createFile(fileName, fileSource, folderId)
            .addOnSuccessListener {
                logMessage("$fileName was created!")
                updateMessage(R.string.message_file_uploaded, fileName)
                // After a manual upload the dialog stays open with the close button. After an
                // automatic upload the backup date is recorded and the activity ends.
                if (driveAction == UPLOAD_AUTOMATIC_BACKUP) {
                    backupManager.saveBackupDate(BACKUP_DRIVE)
                    logMessage("Session is over...")
                    finish()
                }
            }
            .addOnFailureListener(failureListener("newFileOnFolder"))
    }

    private fun overwriteFileInFolder(fileId: String) {
        logMessage("overwriteFileInFolder()")
        // Replaces the content of the existing Drive file with this id instead of adding a second
        // file with the same name.
        driveService.overwriteFile(fileName, fileSource, folderId, fileId)
            .addOnSuccessListener {
                logMessage("$fileName was updated!")
                updateMessage(R.string.message_file_uploaded, fileName)
                if (driveAction == UPLOAD_AUTOMATIC_BACKUP) {
                    backupManager.saveBackupDate(BACKUP_DRIVE)
                    logMessage("Session is over...")
                    finish()
                }
            }
            .addOnFailureListener(failureListener("overwriteFileInFolder"))
    }

    private fun renameAppFolder() {
        logMessage("renameAppFolder()")
        // folderId was just set to the folder with the old name; on success it is replaced by the
        // id the rename returns.
        driveService.renameFolder(appName, folderId!!)
            .addOnSuccessListener { newFolderId ->
                folderId = newFolderId
                logMessage("Folder was renamed successfully!")
                executeAction(true)
            }
            .addOnFailureListener(failureListener("renameAppFolder"))
    }

    private fun restore(fileContainer: File) {
        // The downloaded copy is written over the file that getDatabasePath gives for the name
        // "database".
        val databasePath: String = context.getDatabasePath("database").toString()
        val databaseFile = File(databasePath)
        val isCompleted: Boolean = backupManager.copyFile(fileContainer, databaseFile)
        if (isCompleted) {
            // Only after a successful copy is the account selection updated and the file name
            // shown. A failed copy shows an attention dialog and nothing else.
            backupManager.updateAccountSelectionAfterRestore()
            customDialog.showDialog(
                R.string.message_information_02,
                fileContainer.name,
                R.layout.dialog_information
            )
        } else {
            customDialog.showDialog(
                R.string.message_attention_04,
                "",
                R.layout.dialog_attention
            )
        }
    }

    /**
     * A folder with the old app name is renamed rather than duplicated, and the first matching
     * folder wins. The create path calls executeAction(false). For GET_FILE_LIST, that means a
     * new folder reports that there are no backups instead of listing them.
     */
    private fun searchAppFolder() {
        logMessage("searchAppFolder()")
        driveService.queryFolders()
            .addOnSuccessListener { fileList ->
                val oldName: String = context.getString(R.string.app_folder_old)
                // Folders are checked in the order Drive returns them, and the loop returns at the
                // first match for either name.
                for (file in fileList.files) {
                    logMessage("Folder: ${file.name} -> ${file.id}")
                    if (oldName == file.name) {
                        folderId = file.id
                        renameAppFolder()
                        return@addOnSuccessListener
                    } else if (appName == file.name) {
                        folderId = file.id
                        executeAction(true)
                        return@addOnSuccessListener
                    }
                }
                // Reached only when no folder matched, since a match returns early from the
                // listener.
                if (folderId == null) {
                    createAppFolder()
                }
            }
            .addOnFailureListener(failureListener("searchAppFolder"))
    }

    private fun searchFileOnFolder() {
        logMessage("searchFileOnFolder() -> $fileName")
        driveService.queryFiles(folderId)
            .addOnSuccessListener { fileList ->
                var fileId: String? = null
                for (file in fileList.files) {
                    logMessage("file: ${file.name}")
                    // Names are matched exactly, and the first file with the same name is the one
                    // overwritten.
                    if (fileName == file.name) {
                        fileId = file.id
                        break
                    }
                }
                if (fileId != null) {
                    overwriteFileInFolder(fileId)
                } else {
                    newFileInFolder()
                }
                // The upload has already been started when this runs, so the list reflects the
                // folder before the upload. A newly created backup is not in it and cannot be
                // pruned in this run.
                if (driveAction == UPLOAD_AUTOMATIC_BACKUP) {
                    setListFiles(fileList)
                }
            }
            .addOnFailureListener(failureListener("searchFileOnFolder"))
    }

    private fun setListFiles(fileList: FileList) {
        // Only files ending in "db", "string" or "sqlite" are listed. Entries are appended without
        // clearing the list, and pruning always follows.
        for (file in fileList.files) {
            val fileName = file.name
            val date: String = getDate(fileName)
            val type: String = getType(fileName)
            when (getExtension(fileName)) {
                "db", "string", "sqlite" -> listFiles.add(
                    ModelFileBackup(
                        fileName,
                        date,
                        type,
                        file.id
                    )
                )
            }
        }
        cleanBackupFolder()
    }

    private fun showDialogBackups() {
        val dialog = customDialog.buildDialog(R.layout.dialog_backups, true)
        val title = customDialog.setTitleDialog(R.id.titleDialog)
        val textEmailDialog = customDialog.setTextDialog(R.id.textEmail)
        val listView = customDialog.setListViewDialog(R.id.listBackups, 1)
        val buttonDeleteAll = customDialog.setButtonDialog(R.id.buttonDeleteAll)
        val buttonClose = customDialog.setButtonDialog(R.id.buttonClose)

        textEmailDialog.text = email
        if (listFiles.isEmpty()) {
            // An empty list leaves the delete-all button disabled, though the next lines hide it
            // in every case.
            buttonDeleteAll.isEnabled = false
        }

        title.setText(R.string.drive)
        buttonDeleteAll.visibility = View.INVISIBLE
        listView.adapter = AdapterFileBackup(context, listFiles, ITEM_DRIVE)
        listView.setOnItemClickListener { _, _, position, _ ->
            val model = listFiles[position]
            // The row position indexes listFiles directly, so the adapter must show that same list
            // in the same order.
            startDownload(model.fileName, model.fileId)
        }

        buttonClose.setOnClickListener {
            logMessage("Session is over...")
            dialog.dismiss()
            finish()
        }
        // Any way of closing the dialog, including the close button or cancelling it, ends the
        // activity.
        dialog.setOnDismissListener {
            logMessage("Session is over...")
            dialog.dismiss()
            finish()
        }
    }

    private fun showDialogDownloading(): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_connection)
        dialog.setCancelable(true)
        dialog.show()

        val imageLogo = dialog.findViewById<ImageView>(R.id.imageLogo)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        imageLogo.setImageResource(R.drawable.drive)
        textTitle.setText(R.string.drive)

        // From here on, updateMessage and failureListener write to this dialog instead of the
        // activity layout.
        progressAction = dialog.findViewById(R.id.progressAction)
        textMessage = dialog.findViewById(R.id.textMessage)
        textFileName = dialog.findViewById(R.id.textFileName)
        textMessage.setText(R.string.message_dropbox_02)

        buttonClose = dialog.findViewById(R.id.buttonClose)
        buttonClose.visibility = View.GONE
        // This close button dismisses only the download dialog; it does not end the activity.
        buttonClose.setOnClickListener { dialog.dismiss() }

        return dialog
    }

    private fun showDialogRestoreBackup(fileContainer: File) {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm, true)
        val textBody = customDialog.setTextDialog(R.id.textBody)
        val buttonOk = customDialog.setButtonDialog(R.id.buttonOk)
        val buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel)

        textBody.setText(R.string.message_question_04)
        // The dialog is dismissed before restoring so that the result dialog from restore is not
        // shown beneath it.
        buttonOk.setOnClickListener {
            dialog.dismiss()
            restore(fileContainer)
        }
        buttonCancel.setOnClickListener { dialog.dismiss() }
    }

    private fun signInGoogle() {
        logMessage("signInGoogleDrive()")
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope(SCOPE_FILE))
            .requestEmail().build()
        val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(this, signInOptions)
        // The result comes back through onActivityResult with REQUEST_CODE_SIGN_IN.
        startActivityForResult(googleSignInClient.signInIntent, REQUEST_CODE_SIGN_IN)
    }

    private fun sortListFiles() {
        // Dates are compared as strings, so ten-character dates with a fixed layout sort in time
        // order, and the reverse puts the newest first. Undated entries have an empty date, so
        // they sort first and then end up last: ["", d1, d2] becomes [d2, d1, ""].
        listFiles.sortWith { o1, o2 ->
            val fileDate1: String = o1.fileDate
            val fileDate2: String = o2.fileDate
            fileDate1.compareTo(fileDate2, ignoreCase = true)
        }
        listFiles.reverse()
    }

    private fun startDownload(fileName: String, fileId: String) {
        logMessage("startDownload() -> $fileName")
        val dialog: Dialog = showDialogDownloading()
        // The container is a local file named after the Drive file, and the download writes into
        // it.
        val fileContainer = backupManager.getFileContainer(fileName)
        driveService.downloadFile(fileContainer, fileId)
            .addOnSuccessListener {
                logMessage("Download finished!")
                dialog.dismiss()
                updateMessage(R.string.message_file_downloaded, fileName)
                // Restoring is not automatic; the user must confirm it in the dialog that opens
                // next.
                showDialogRestoreBackup(fileContainer)
            }
            .addOnFailureListener(failureListener("startDownload"))
    }

    /**
     * Always a final state: the file name is shown, progress is hidden and the close button is
     * revealed.
     */
    private fun updateMessage(resId: Int, fileName: String?) {
        textMessage.setText(resId)
        textFileName.text = fileName
        textFileName.visibility = View.VISIBLE
        buttonClose.visibility = View.VISIBLE
        progressAction.visibility = View.GONE
    }

    /**
     * With completed false it shows progress and hides the close button for steps still running;
     * with true it shows a final state.
     */
    private fun updateMessage(resId: Int, completed: Boolean) {
        textMessage.setText(resId)
        if (completed) {
            buttonClose.visibility = View.VISIBLE
            progressAction.visibility = View.GONE
        } else {
            buttonClose.visibility = View.GONE
            progressAction.visibility = View.VISIBLE
        }
    }

    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            logMessage("REQUEST_CODE_SIGN_IN")
            // A cancelled or failed sign-in leaves the activity open with an authentication error
            // and the close button.
            if (resultCode == RESULT_OK && data != null) {
                logMessage("Signed in successfully!")
                handleSignInResult(data)
            } else {
                logMessage("resultCode: $resultCode")
                updateMessage(R.string.message_authentication_error, true)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_connection)
        // Back always ends the activity, even while a Drive request is still running.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        context = this
        backupManager = BackupManager(this)
        customDialog = CustomDialog(this)
        preferences = Functions(this).sharedPreferences

        intent.also { data ->
            fileName = data.getStringExtra("file_drive")
            fileSource = data.getStringExtra("file_path")
            // DRIVE_VIEW is only a fallback; no branch in executeAction handles it.
            driveAction = data.getIntExtra("drive_action", DRIVE_VIEW)
        }
        appName = context.getString(R.string.app_name)

        val imageLogo = findViewById<ImageView>(R.id.imageLogo)
        val textTitle = findViewById<TextView>(R.id.textTitle)
        imageLogo.setImageResource(R.drawable.drive)
        textTitle.setText(R.string.drive)

        progressAction = findViewById(R.id.progressAction)
        textEmail = findViewById(R.id.textEmail)
        textMessage = findViewById(R.id.textMessage)
        textFileName = findViewById(R.id.textFileName)
        textMessage.setText(R.string.message_progress_07)

        buttonClose = findViewById(R.id.buttonClose)
        buttonClose.visibility = View.GONE
        buttonClose.setOnClickListener {
            logMessage("Session is over...")
            finish()
        }
    }

    public override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume: $isFirstOpen")
        // Sign-in starts from onResume rather than onCreate, and only on the first resume.
        if (isFirstOpen) {
            signInGoogle()
            isFirstOpen = false
        }
    }

    companion object {
        const val TAG = "DRIVE_V3"
        const val REQUEST_CODE_SIGN_IN = 1001

        const val UPLOAD_FILE = 0
        /**
         * BACKUP_DRIVE is passed to saveBackupDate and has the same value as GET_FILE_LIST.
         */
        const val BACKUP_DRIVE = 2
        const val GET_FILE_LIST = 2
        const val UPLOAD_AUTOMATIC_BACKUP = 3

        private const val DRIVE_VIEW = 9
        /**
         * Passed to AdapterFileBackup as the kind of item it shows.
         */
        private const val ITEM_DRIVE = 2
        private const val SCOPE_FILE = "https://www.googleapis.com/auth/drive.file"
    }
}
