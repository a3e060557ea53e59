/*
 * Runs the Dropbox OAuth2 PKCE login from a screen and saves the result in shared preferences. A
 * fresh onCreate starts the login, and the user leaves for the Dropbox login. The next onResume,
 * after the one that follows onCreate, reads the credential back through handleAuthResponse.
 * isFirstOpen tells these two resumes apart. The companion keeps a weak reference to the newest
 * instance so other code can reach it through getInstance.
 */
package mic.app.gastosdiarios.dropbox

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dropbox.core.DbxException
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.android.Auth
import com.dropbox.core.oauth.DbxCredential
import java.lang.ref.WeakReference
import java.util.Locale
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.utils.Functions
import mic.app.gastosdiarios.utils.Theme

class ActivityDropboxAuth : AppCompatActivity() {
    companion  object {
        private const val TAG = "DROPBOX_V7"
        /**
         * Weak, so the static holder does not keep a finished activity alive; getInstance returns
         * null before any onCreate or once the instance is collected.
         */
        private var activityReference: WeakReference<Activity?> = WeakReference(null)

        fun getInstance(): Activity? {
            return activityReference.get()
        }
    }

    private lateinit var preferences: SharedPreferences
    private lateinit var textMessage: TextView
    private var isFirstOpen = true

    private fun getCredential(): DbxCredential? {
        // A DbxException is logged and turned into null, so handleAuthResponse shows the retry
        // message for it just as for a missing credential.
        try {
            return Auth.getDbxCredential()
        } catch (e: DbxException) {
            Log.e(TAG, "Error getting credential: " + e.message)
            return null
        }
    }

    private fun handleAuthResponse() {
        Log.i(TAG, "handleAuthResponse()")
        val credential = getCredential()

        if (credential != null) {
            textMessage.text = getString(R.string.message_drive_01)
            val editor = preferences.edit()
            // Success stores the credential as its toString text and sets the flags to true and 1;
            // the failure branch only resets the flags and leaves any earlier DROPBOX_CREDENTIAL
            // in place.
            editor.putString("DROPBOX_CREDENTIAL", credential.toString())
                .putBoolean("dropbox_continue", true)
                .putInt("dropbox", 1)
                .apply()
        } else {
            textMessage.text = getString(R.string.message_error_try_again)
            val editor = preferences.edit()
            editor.putBoolean("dropbox_continue", false)
                .putInt("dropbox", 0)
                .apply()
        }
    }

    private fun startDropboxAuth() {
        Log.i(TAG, "startDropboxAuth()")
        try {
            // The app name is the client identifier, and the shared httpRequestor from DropboxV7
            // carries the requests.
            val config = DbxRequestConfig.newBuilder(getString(R.string.app_name))
                .withUserLocale(Locale.getDefault().toString())
                .withHttpRequestor(DropboxV7.httpRequestor)
                .build()
            Auth.startOAuth2PKCE(this, "YOUR_DROPBOX_APP_KEY", config)
        } catch (e: DbxException) {
            // The exception message is appended in parentheses after the localized retry text.
            val message = getString(R.string.message_error_try_again) + "\n\n(" + e.message + ")"
            textMessage.text = message
            Log.e(TAG, "Error: " + e.message)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dropbox_auth)
        val functions = Functions(this)
        preferences = functions.sharedPreferences
        // Each onCreate replaces the held reference with this instance.
        activityReference = WeakReference(this)
        val theme = Theme(this, window.decorView.findViewById(android.R.id.content))
        theme.setLayoutMain(R.id.layoutMain)
        theme.setTextView(R.id.textTitle)
        textMessage = theme.setTextView(R.id.textMessage)
        theme.setButton(R.id.buttonClose).setOnClickListener { finish() }

        // Only a fresh creation starts the login; after recreation isFirstOpen is false, so the
        // next onResume handles the response instead of opening the login again.
        isFirstOpen = savedInstanceState == null
        if (isFirstOpen) {
            startDropboxAuth()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")

        // The first resume follows a fresh onCreate; later ones, and any after recreation, return from the Dropbox login
        if (isFirstOpen) {
            isFirstOpen = false
        } else {
            handleAuthResponse()
        }
    }
}
