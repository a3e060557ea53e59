/*
 * Runs the server backup flows: saving the local database, listing stored backups, downloading one
 * and deleting all of them. sendRequest checks the network, opens a loading dialog and starts a
 * chain of asynchronous RequestBackupsS3 calls. Each step's outcome (isOk, message) lands in a
 * static companion handler, which either starts the next step through the instance or ends with a
 * final message and listener.onEnd(). The loading dialog reference is the shared state:
 * showDialogLoading replaces it, closeDialogLoading clears it, and setMessage/setMessageFinal do
 * nothing while it is null.
 */
package mic.app.gastosdiarios.server.backups

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.FragmentManager
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.adapters.AdapterFileBackup
import mic.app.gastosdiarios.dialogs.DialogLoading
import mic.app.gastosdiarios.files.BackupManager
import mic.app.gastosdiarios.files.Database
import mic.app.gastosdiarios.models.ModelFileBackup
import mic.app.gastosdiarios.server.Services
import mic.app.gastosdiarios.utils.CustomDialog
import mic.app.gastosdiarios.utils.Functions
import mic.app.gastosdiarios.utils.NetworkState
import unnamed.BackupFinishListener
import unnamed.BackupFinishedCallback
import unnamed.BackupFinishedForwarder
import unnamed.DialogClickListener3
import unnamed.DialogClickListener6
import unnamed.DialogDismissListener
import unnamed.MultiActionClickHandler
import unnamed.MultiActionClickListener
import unnamed.MultiCallback
import unnamed.ReportItemClickListener2

/**
 * One instance per flow, because the loading dialog reference lives here and each request step
 * reads it.
 */
class ServerBackupsS3(
    private val context: Context,
    private val fragmentManager: FragmentManager
) : Services() {

    /**
     * Shared by the error, confirmation and list dialogs built below.
     */
    private val customDialog: CustomDialog = CustomDialog(context)
    // Usaremos el email en el Dialog de carga y otros lugares donde lo necesitemos
    private val email: String = Functions(context).getSharedPreferences().getString("backup_email", "") ?: ""

    /**
     * Null until showDialogLoading runs, and null again after closeDialogLoading, so message
     * updates made outside that window are silently dropped.
     */
    private var dialogLoading: DialogLoading? = null

    /**
     * backupOption is carried through the user lookup and applied only afterwards, in requestNext.
     * When offline, no loading dialog opens and listener.onEnd() is not called; only the attention
     * dialog appears.
     */
    fun sendRequest(backupOption: Int, listener: Services.OnProcessEnd) {
        if (NetworkState(context).isOnline()) {
            showDialogLoading(R.string.message_progress_07)
            // Iniciamos la cadena de callbacks
            RequestBackupsS3(context).searchUser(BackupFinishListener(this, backupOption, listener))
        } else {
            customDialog.showDialog(R.string.message_not_network, "", R.layout.dialog_attention)
        }
    }

    // 0: guardar backup, 2: listar backups, otro valor: cerrar el DialogLoading
    private fun requestNext(backupOption: Int, listener: Services.OnProcessEnd) {
        // Only options 0 and 2 reach a branch that later calls listener.onEnd(); for example,
        // option 1 just closes the loading dialog after the user check and leaves the listener
        // uncalled.
        when (backupOption) {
            0 -> requestInsertBackup(listener)
            2 -> requestGetBackups(listener)
            else -> closeDialogLoading()
        }
    }

    // ---------- RequestAWS ----------
    private fun requestInsertUser(backupOption: Int, listener: Services.OnProcessEnd) {
        Log.i("SERVER_RESPONSE", "requestInsertUser()")
        RequestBackupsS3(context).insertUser(BackupFinishListener(this, backupOption, listener))
    }

    private fun requestInsertBackup(listener: Services.OnProcessEnd) {
        Log.i("SERVER_RESPONSE", "requestInsertBackup()")
        // The database file is read at upload time, so it holds whatever was last written locally.
        val backupFile = BackupManager(context).getFileDatabase()
        // Reuses the loading dialog opened in sendRequest and only changes its text.
        setMessage(context.getString(R.string.message_dropbox_01))
        RequestBackupsS3(context).upload(backupFile, BackupFinishedForwarder(this, listener))
    }

    private fun requestGetBackups(listener: Services.OnProcessEnd) {
        Log.i("SERVER_RESPONSE", "requestGetBackups()")
        RequestBackupsS3(context).getList(BackupFinishedForwarder(this, listener))
    }

    /**
     * The loading dialog was closed before the list appeared, so a new one is opened here; the
     * list dialog is handed on so it can be closed on success.
     */
    private fun requestDeleteBackups(dialogList: Dialog) {
        Log.i("SERVER_RESPONSE", "requestDeleteBackups()")
        showDialogLoading(R.string.message_progress_07)
        RequestBackupsS3(context).deleteAll(BackupFinishedCallback(dialogList, this, 0))
    }

    private fun requestDownloadBackup(nameFileDownload: String, dialogList: Dialog) {
        Log.i("SERVER_RESPONSE", "requestDownloadBackup()")
        // List entries store names without the extension; for example "backup_01" becomes
        // "backup_01.sqlite" for both the URL request and the download.
        val nameFile = "$nameFileDownload.sqlite"
        showDialogLoading(R.string.message_dropbox_02)
        RequestBackupsS3(context).getPublicUrl(nameFile, MultiCallback(9, nameFile, this, dialogList))
    }

    // ---------- Show Dialogs ----------
    private fun showDialogLoading(messageResource: Int) {
        Log.i("SERVER_RESPONSE", "showDialogLoading()")
        // The field is overwritten, so close and message calls that follow act on this newest
        // dialog.
        dialogLoading = DialogLoading.initServer(context, email, messageResource)
        dialogLoading?.show(fragmentManager, "")
    }

    private fun closeDialogLoading() {
        // Guarding on null makes repeated calls harmless; a second call finds the field already
        // cleared.
        if (dialogLoading != null) {
            dialogLoading!!.dismiss()
            dialogLoading = null
        }
    }

    private fun setMessage(message: String) {
        dialogLoading?.setMessage(message)
    }

    private fun setMessageFinal(message: String) {
        dialogLoading?.setMessageFinal(message)
    }

    /**
     * If showing the message throws NullPointerException, the same dialog is shown again with a
     * fixed text instead.
     */
    private fun showDialogMessageError(message: String) {
        try {
            customDialog.showDialog(R.string.message_error_try_again, message, R.layout.dialog_attention)
        } catch (e: NullPointerException) {
            customDialog.showDialog(R.string.message_error_try_again, "Server response: code 400.", R.layout.dialog_attention)
        }
    }

    private fun showDialogDownloadBackup(nameFileDownload: String, dialogList: Dialog) {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm, true)
        val textConfirm = customDialog.setTextDialog(R.id.textBody)
        textConfirm.setText(R.string.message_question_04)
        val okButton = customDialog.setButtonDialog(R.id.buttonOk)
        val noButton = customDialog.setButtonDialog(R.id.buttonCancel)

        // The file name and list dialog travel with the listener so that confirming can start the
        // download and later close the list.
        okButton.setOnClickListener(DialogClickListener3(dialog, this, nameFileDownload, dialogList))
        noButton.setOnClickListener(DialogClickListener6(dialog, 9))
    }

    private fun showDialogDeleteBackups(listDialog: Dialog) {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm, true)
        val textConfirm = customDialog.setTextDialog(R.id.textBody)
        textConfirm.setText(R.string.message_question_10)
        val okButton = customDialog.setButtonDialog(R.id.buttonOk)
        val noButton = customDialog.setButtonDialog(R.id.buttonCancel)

        okButton.setText(R.string.button_yes)
        noButton.setText(R.string.button_no)

        noButton.setOnClickListener(DialogClickListener6(dialog, 10))
        // The list dialog is passed along so a successful delete can close it, since its entries
        // would be gone.
        okButton.setOnClickListener(MultiActionClickHandler(this, listDialog, dialog, 19))
    }

    private fun showDialogBackups(listFiles: List<ModelFileBackup>) {
        val dialog = customDialog.buildDialog(R.layout.dialog_backups, true)
        val textDialog = customDialog.setTitleDialog(R.id.titleDialog)
        val textEmail = customDialog.setTextDialog(R.id.textEmail)
        val listView = customDialog.setListViewDialog(R.id.listBackups, 1)
        val buttonDeleteBackups = customDialog.setButtonDialog(R.id.buttonDeleteAll)
        val buttonClose = customDialog.setButtonDialog(R.id.buttonClose)

        // A guard for an empty list; from onGetBackupsResult this dialog only opens with at least
        // one entry.
        if (listFiles.isEmpty()) buttonDeleteBackups.isEnabled = false
        textEmail.text = email
        textDialog.setText(R.string.server)
        listView.adapter = AdapterFileBackup(context, listFiles, 1)

        // Clicks are resolved by position into listFiles, so the adapter must show the entries in
        // this same order.
        listView.onItemClickListener = ReportItemClickListener2(listFiles, this, dialog)
        dialog.setOnDismissListener(DialogDismissListener(dialog, 0))
        buttonDeleteBackups.setOnClickListener(MultiActionClickListener(29, this, dialog))
        buttonClose.setOnClickListener(DialogClickListener6(dialog, 8))
    }

    companion object {

        // ---------- Dialog listeners ----------

        @JvmStatic fun confirmDeleteBackups(server: ServerBackupsS3, listDialog: Dialog, confirmDialog: Dialog, v: View) {
            // The delete request, with its new loading dialog, starts before this confirmation
            // closes; the download confirmation does the reverse.
            server.requestDeleteBackups(listDialog)
            confirmDialog.dismiss()
        }

        @JvmStatic fun confirmDownloadBackup(downloadDialog: Dialog, server: ServerBackupsS3, fileName: String, listDialog: Dialog, v: View) {
            downloadDialog.dismiss()
            server.requestDownloadBackup(fileName, listDialog)
        }

        /**
         * On success the list closes; the loading dialog stays open either way, showing the final
         * message.
         */
        @JvmStatic fun onDeleteBackupsResult(listDialog: Dialog, server: ServerBackupsS3, isOk: Boolean, message: String) {
            if (isOk) {
                listDialog.dismiss()
                server.setMessageFinal(server.context.getString(R.string.message_deleted_backups))
            } else {
                server.setMessageFinal(message)
            }
        }

        @JvmStatic fun onDownloadBackupResult(listDialog: Dialog, server: ServerBackupsS3, isOk: Boolean, message: String) {
            if (isOk) {
                listDialog.dismiss()
                server.setMessageFinal(server.context.getString(R.string.message_information_02))
                val database = Database(server.context)
                // After a restore, default cardviews are created only if the downloaded database
                // has none.
                if (database.isTableEmpty("table_cardviews")) database.createCardviews()
            } else {
                server.setMessageFinal(message)
            }
        }

        /**
         * On success the message is handed to download as its URL argument. Unlike the other
         * handlers, failure here closes the loading dialog and shows a separate error dialog.
         */
        @JvmStatic fun onPublicUrlResult(server: ServerBackupsS3, fileName: String, listDialog: Dialog, isOk: Boolean, message: String) {
            if (isOk) {
                RequestBackupsS3(server.context).download(fileName, message, BackupFinishedCallback(listDialog, server, 1))
            } else {
                server.closeDialogLoading()
                server.showDialogMessageError(message)
            }
        }

        // ---------- Result listeners Callbacks ----------
        @JvmStatic fun onSearchUserResult(server: ServerBackupsS3, backupOption: Int, listener: Services.OnProcessEnd, isOk: Boolean, message: String, isUserExists: Boolean) {
            if (isOk) {
                if (isUserExists) server.requestNext(backupOption, listener)
                else server.requestInsertUser(backupOption, listener)
            } else {
                server.setMessageFinal(message)
                listener.onEnd()
            }
        }

        /**
         * A successful insert resumes exactly where an existing user would have gone, via
         * requestNext.
         */
        @JvmStatic fun onInsertUserResult(server: ServerBackupsS3, backupOption: Int, listener: Services.OnProcessEnd, isOk: Boolean, message: String) {
            if (isOk) server.requestNext(backupOption, listener)
            else {
                server.setMessageFinal(message)
                listener.onEnd()
            }
        }

        /**
         * listener.onEnd() runs on both outcomes, so callers are always released after an upload
         * attempt.
         */
        @JvmStatic fun onInsertBackupResult(server: ServerBackupsS3, listener: Services.OnProcessEnd, isOk: Boolean, message: String) {
            if (isOk) server.setMessageFinal(server.context.getString(R.string.message_saved_backup))
            else server.setMessageFinal(message)
            listener.onEnd() // El flujo de guardado ha terminado
        }

        /**
         * A null list is treated as empty; an empty result keeps the loading dialog with a "no
         * backups" message, while a non-empty one swaps it for the list dialog.
         */
        @JvmStatic fun onGetBackupsResult(server: ServerBackupsS3, listener: Services.OnProcessEnd, isOk: Boolean, message: String, list: List<ModelFileBackup>?) {
            if (isOk) {
                val listOpt = list ?: listOf()
                if (listOpt.isEmpty()) server.setMessageFinal(server.context.getString(R.string.message_dropbox_05))
                else {
                    server.closeDialogLoading() // Apaga el DialogLoading
                    server.showDialogBackups(listOpt)
                }
            } else {
                server.setMessageFinal(message)
            }
            listener.onEnd() // El request ha terminado
        }

        // ---------- Row listeners ----------
        @JvmStatic fun dismissBackupsOnCancel(listDialog: Dialog, dialog: DialogInterface?) {
            listDialog.dismiss()
        }

        @JvmStatic fun dismissBackupsDialog(listDialog: Dialog, v: View) {
            listDialog.dismiss()
        }

        @JvmStatic fun openDeleteBackupsDialog(server: ServerBackupsS3, listDialog: Dialog, v: View) {
            server.showDialogDeleteBackups(listDialog)
        }

        /**
         * position indexes listFiles directly; parent, view and id are unused.
         */
        @JvmStatic fun onBackupItemClick(listFiles: List<ModelFileBackup>, server: ServerBackupsS3, listDialog: Dialog, parent: AdapterView<*>, view: View, position: Int, id: Long) {
            server.showDialogDownloadBackup(listFiles[position].fileName, listDialog)
        }

        /**
         * Closes only the confirmation, leaving the backup list open.
         */
        @JvmStatic fun dismissDeleteDialog(confirmDeleteDialog: Dialog, v: View) {
            confirmDeleteDialog.dismiss()
        }

        /**
         * Same as above for the download confirmation; no request is made.
         */
        @JvmStatic fun dismissDownloadDialog(confirmDownloadDialog: Dialog, v: View) {
            confirmDownloadDialog.dismiss()
        }
    }
}
