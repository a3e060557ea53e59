/*
 * Checks Google Play for a flexible in-app update, starts its download flow, and asks the user to
 * install it once the download finishes. checkForUpdates registers the install-state listener
 * first and then queries update info. A download that has already finished opens the install
 * dialog, while an available flexible update starts the Play flow. The hosting activity must pass
 * its results to handleActivityResult, which clears the flow guard, and should call
 * unregisterListener when it stops wanting install events. Three boolean flags stop the listener,
 * the flow and the dialog from being started twice.
 */
package mic.app.gastosdiarios.utils

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import android.widget.Button
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import mic.app.gastosdiarios.R

class UpdateManager(val context: Context) {

    /**
     * The context must be an Activity, or this cast throws ClassCastException when the object is
     * built.
     */
    private val activity: Activity = context as Activity
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    private var isListenerRegistered = false
    private var isUpdateFlowStarted = false
    private var isInstallDialogShowing = false

    companion object {
        private const val TAG = "UPDATE_MANAGER"
        const val REQUEST_CODE_UPDATE = 1501
    }

    /**
     * Receives download and install progress for the flow started here; only DOWNLOADED and
     * INSTALLED lead to any action.
     */
    private val installStateUpdateListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                Log.i(TAG, "state: DOWNLOADED")
                // Covers a download that finishes while the app runs; checkForUpdates covers one
                // that finished earlier.
                showDialogCompleteUpdate(appUpdateManager)
            }
            InstallStatus.INSTALLED -> {
                Log.i(TAG, "state: INSTALLED")
                unregisterListener()
            }
            else -> Log.i(TAG, "other state: ${state.installStatus()}")
        }
    }

    private fun registerListener() {
        if (isListenerRegistered) return
        appUpdateManager.registerListener(installStateUpdateListener)
        isListenerRegistered = true
    }

    private fun showDialogCompleteUpdate(appUpdateManager: AppUpdateManager) {
        // Both the listener and checkForUpdates can reach this, so the flag keeps a second dialog
        // from opening. Only dismissing the dialog clears it.
        if (isInstallDialogShowing) return
        isInstallDialogShowing = true

        val customDialog = CustomDialog(context)
        val dialog = customDialog.buildDialog(R.layout.dialog_install_update, true)
        dialog.setOnDismissListener { _ ->
            isInstallDialogShowing = false
        }
        customDialog.setTextDialog(R.id.textLine1)

        dialog.findViewById<Button>(R.id.buttonInstall).setOnClickListener {
            // Asks Play to install the downloaded update. Dismissing the dialog resets the guard,
            // so a later DOWNLOADED event can show it again.
            appUpdateManager.completeUpdate()
            dialog.dismiss()
        }
    }

    private fun startFlow(appUpdateInfo: AppUpdateInfo) {
        if (isUpdateFlowStarted) return
        try {
            // The flag is set before the call, so repeated checks while Play's flow is open do not
            // launch it again.
            isUpdateFlowStarted = true
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                activity,
                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                REQUEST_CODE_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            // If the intent could not be sent, the guard is cleared so the next check can retry.
            isUpdateFlowStarted = false
            Log.e(TAG, "startFlow: ", e)
        }
    }

    fun checkForUpdates() {
        // Registering before the query means download progress from a flow started below is
        // observed. Repeat calls do nothing.
        registerListener()
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showDialogCompleteUpdate(appUpdateManager)
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    Log.i(TAG, "Update available.")
                    startFlow(appUpdateInfo)
                } else {
                    Log.i(TAG, "No update available.")
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "checkForUpdates: ", e)
            }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode != REQUEST_CODE_UPDATE) return
        // Any result, including a cancel, lets a later checkForUpdates start the flow again.
        isUpdateFlowStarted = false
        when (resultCode) {
            Activity.RESULT_OK -> {
                Log.i(TAG, "Update flow accepted.")
            }
            Activity.RESULT_CANCELED -> {
                Log.i(TAG, "Update flow canceled.")
            }
            else -> {
                Log.i(TAG, "Update flow failed: $resultCode")
            }
        }
    }

    /**
     * Does nothing when not registered, so both the INSTALLED handler and the activity can call
     * it.
     */
    fun unregisterListener() {
        if (!isListenerRegistered) return
        appUpdateManager.unregisterListener(installStateUpdateListener)
        isListenerRegistered = false
    }
}
