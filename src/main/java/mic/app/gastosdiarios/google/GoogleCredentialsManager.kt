/*
 * Gets the signed-in Google account's email through Credential Manager and keeps it in memory and
 * in shared preferences under last_email. isLoggedIn tries the memory cache first, then the stored
 * preference, and only then a credential request. It saves whatever email it finds. signIn always
 * makes the request, through googleSignIn and requestSignIn, and wraps the result so that a valid
 * email is persisted before the caller's callback runs. getEmail turns the returned credential
 * into an email or null. The shared CredentialManager is created lazily by whichever path runs
 * first.
 */
package mic.app.gastosdiarios.google

import android.content.Context
import android.util.Log
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.utils.Functions

object GoogleCredentialsManager {
    private const val TAG = "CREDENTIALS_MANAGER"
    private const val LAST_EMAIL = "last_email"
    /**
     * Created from the first Context passed to either path; the isInitialized checks keep it from
     * being created twice.
     */
    private lateinit var credentialManager: CredentialManager
    private var apiKey = ""
    /**
     * Once set, isLoggedIn answers from it with no preference read and no credential request.
     */
    private var _lastEmail: String? = null

    val lastEmail: String?
        get() {
            return _lastEmail
        }

    /**
     * Returns null for any credential that is not a CustomCredential of the Google ID token type,
     * or whose data fails to parse; callers treat null as not signed in.
     */
    private fun getEmail(credential: Credential): String? {
        Log.i(TAG, "getEmail()")
        if (credential is CustomCredential) {
            if (credential.type == com.google.android.libraries.identity.googleid.GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                try {
                    val googleIdTokenCredential =
                        GoogleIdTokenCredential.createFrom(credential.data)
                    // The id of a GoogleIdTokenCredential holds the account's email address.
                    val email = googleIdTokenCredential.id
                    Log.i(TAG, "email: $email")
                    return email
                } catch (e: GoogleIdTokenParsingException) {
                    Log.e(TAG, "Received an invalid google id token response $e")
                }
            } else {
                Log.e(TAG, "Unexpected type of credential!")
            }
        } else {
            Log.e(TAG, "Unexpected type of credential!")
        }
        return null
    }

    /**
     * Builds a fresh request on each call, with a single Sign in with Google option keyed by the
     * default_web_client_id string resource.
     */
    private fun getRequestCredential(context: Context): GetCredentialRequest {
        val googleIdOption =
            GetSignInWithGoogleOption.Builder(context.getString(R.string.default_web_client_id)).build()
        return GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()
    }

    private suspend fun googleSignIn(context: Context, onResult: (Boolean, String?) -> Unit) {
        // requestSignIn uses credentialManager without checking it, so it must exist before that
        // call.
        if (!::credentialManager.isInitialized) {
            credentialManager = CredentialManager.create(context)
        }
        requestSignIn(context, onResult)
    }

    @JvmStatic
    fun isLoggedIn(context: Context, onResult: (Boolean, String?) -> Unit) {
        Log.i(TAG, "isLoggedIn()")

        // The lookup order is memory, then preferences, then a request; the first hit calls
        // onResult and returns at once.
        _lastEmail?.let {
            onResult(true, it)
            return
        }

        _lastEmail = restoreLastEmail(context)
        _lastEmail?.let {
            onResult(true, it)
            return
        }

        // A new scope is made on each call and is not tied to any lifecycle; onResult runs on the
        // main thread.
        CoroutineScope(Dispatchers.Main).launch {
            if (!::credentialManager.isInitialized) {
                credentialManager = CredentialManager.create(context)
            }
            try {
                val request = getRequestCredential(context)
                val result = credentialManager.getCredential(context, request)
                // Saving here makes the next isLoggedIn call a cache hit; a credential with no
                // email gives (false, null).
                getEmail(result.credential)?.let {
                    saveLastEmail(context, it)
                    onResult(true, it)
                    return@launch
                }

                onResult(false, null)
            } catch (e: NoCredentialException) {
                Log.e(TAG, "NoCredentialException: ${e.message}")
                onResult(false, context.getString(R.string.message_invalid_credentials))
            } catch (e: Exception) {
                Log.e(TAG, "Exception: ${e.message}")
                onResult(false, null)
            }
        }
    }

    /**
     * Only the in-memory cache is set here; persisting the email is left to the wrapper built in
     * signIn.
     */
    private suspend fun requestSignIn(context: Context, onResult: (Boolean, String?) -> Unit) {
        Log.i(TAG, "requestSignIn()")
        try {
            val request = getRequestCredential(context)
            val result = credentialManager.getCredential(context, request)
            val email = getEmail(result.credential)?.trim()

            if (email?.isNotEmpty() == true) {
                setLastEmail(email)
            }

            onResult(
                email?.isNotEmpty() == true,
                email ?: ""
            )
        } catch (e: Exception) {
            // Failure messages travel in the email slot, so callers must check the flag before
            // using that text as an address.
            if (e is NoCredentialException) {
                Log.e(TAG, "NoCredentialException: ${e.message ?: "Unknown error"}")
                val message = context.getString(R.string.message_invalid_credentials)
                onResult(false, message)
            } else {
                Log.e(TAG, "Error: ${e.message ?: "Unknown error"}")
                // Para otros errores, mostrar mensaje genérico
                val genericMessage = "Error: ${e.message ?: "Unknown error"}"
                onResult(false, genericMessage)
            }
        }
    }

    private fun restoreLastEmail(context: Context): String? {
        val sp = Functions(context).sharedPreferences
        return sp.getString(LAST_EMAIL, null)
    }

    private fun saveLastEmail(context: Context, email: String) {
        setLastEmail(email)
        val sp = Functions(context).sharedPreferences
        sp.edit().putString(LAST_EMAIL, email).apply()
    }

    private fun setLastEmail(value: String?) {
        _lastEmail = value
    }

    @JvmStatic
    fun signIn(context: Context, callback: SignInCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                apiKey = context.getString(R.string.default_web_client_id)

                // Error text from requestSignIn comes with success false, so it is passed on but
                // never saved. Example: (false, "Error: x") reaches the callback as (false,
                // "Error: x").
                val onResult: (Boolean, String?) -> Unit = { success, email ->
                    // Guardar último mail solo si fue exitoso y tiene información
                    if (success && !email.isNullOrBlank()) {
                        saveLastEmail(context, email.trim())
                    }

                    val cleanEmail = email?.trim() ?: ""
                    val isValid = success && cleanEmail.isNotEmpty()

                    callback.onResult(isValid, cleanEmail)
                }

                googleSignIn(context, onResult)
            } catch (e: Exception) {
                // Catches exceptions that escape googleSignIn, such as from getString or
                // CredentialManager.create, because requestSignIn handles its own.
                Log.e(TAG, "Error in signInWithCredentials: ${e.message}")
                val genericMessage = "Error: ${e.message ?: "Unknown error"}"
                // Para errores, devolver mensaje genérico
                callback.onResult(false, genericMessage)
            }
        }
    }

    /**
     * Declared as a fun interface, so it can be written as a lambda. email holds the address on
     * success, and error text or an empty string on failure.
     */
    fun interface SignInCallback {
        fun onResult(success: Boolean, email: String)
    }
}
