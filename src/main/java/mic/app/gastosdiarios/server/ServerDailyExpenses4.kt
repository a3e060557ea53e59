/*
 * Client for the sync server with two POST calls. requestSearchUser() logs in with email, password
 * and service and returns the user and subscription keys, and requestSendDatabase() uploads the
 * JsonDatabase payload for that user. Both build a JsonObjectRequest with headers from the private
 * getDefaultHeaders(email, pkUser) and queue it through send(). Replies go to small listener
 * classes in the companion; a successful login passes through handleResult(), which stores the
 * returned token in shared preferences before the caller's listener runs. In OnResponseUser,
 * success means the server answered, while found reports whether the login matched.
 */
package mic.app.gastosdiarios.server

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import mic.app.gastosdiarios.MainApplication
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.files.FileManager
import mic.app.gastosdiarios.utils.Functions
import org.json.JSONObject
import unnamed.SerializerHelpers.logError

class ServerDailyExpenses4(private val context: Context): Services() {
    companion object {
        //URLs
        const val URL_SERVER = "https://sync.example"
        const val URL_TOKEN_DEFAULT = "$URL_SERVER/token-default"
        const val URL_MIGRATION = "$URL_SERVER/migration"

        //fields
        const val EMAIL = "email"
        const val USER_ID = "User-id"
        const val X_TOKEN = "X-Token"
        const val EVENT = "event"
        const val DATA = "data"
        const val PASSWORD = "password"
        const val SERVICE = "service"
        const val DEVICE = "device"
        const val OS = "os"
        const val TOKEN = "token"

        //se obtienen del json recibido en handleResult()
        const val USER_ACCOUNTS = "user_accounts"
        const val PK_USER = "pk_user"
        const val USER_SUBSCRIPTIONS = "user_subscriptions"
        const val PK_SUBSCRIPTION = "pk_subscription"

        //Event names
        const val USER_LOGIN = "user-login"

        //Tags
        const val TAG = "SERVER_DE4"

        //Buscar usuario
        private class OnResponseSearchUser(private val server: ServerDailyExpenses4, private val listener: OnResponseUser) : Response.Listener<JSONObject> {
            override fun onResponse(response: JSONObject) {
                Log.i(TAG, "response: $response")
                // A reply that fails success() still reports success true, with found false, the
                // server message and zero keys; only transport errors report success false.
                if (server.success(response)) {
                    server.handleResult(response, listener)
                } else {
                    listener.onResponse(true, false, server.getMessage(response), 0, 0)
                }
            }
        }

        private class OnErrorUser(private val params: JSONObject?, private val listener: OnResponseUser) : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                //Ocultar la contraseña en el log
                val logParams = params?.let { JSONObject(it.toString()) }
                logParams?.optJSONObject(DATA)?.put(PASSWORD, "***")
                Log.i(TAG, "params: $logParams")
                if (error.message != null) {
                    Log.e(TAG, error.message!!)
                }
                // On a network failure both flags are false and both keys are 0; the message is
                // empty when Volley gives none.
                listener.onResponse(false, false, error.message ?: "", 0, 0)
            }
        }

        //Enviar Database
        private class OnResponseSendDatabase (private val server: ServerDailyExpenses4, private val pkUser: Int, private val listener: OnResponseServer) : Response.Listener<JSONObject> {
            override fun onResponse(response: JSONObject) {
                Log.i(TAG, "response: $response")
                if (server.success(response)) {
                    // The success message is built only from the key passed in, for example
                    // "pk_user: 42"; the reply body is not read.
                    listener.onResponse(true, "pk_user: $pkUser")
                } else {
                    listener.onResponse(false, server.getMessage(response))
                }
            }
        }

        private class OnErrorSendDatabase (private val listener: OnResponseServer) : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                try {
                    if (error.message != null) {
                        Log.e(TAG, error.message!!)
                    }
                    listener.onResponse(false, error.message ?: "")
                } catch (e: NullPointerException) {
                    listener.onResponse(false, e.message?: "")
                }
            }
        }
    }

    interface OnResponseUser {
        fun onResponse(success: Boolean, found: Boolean, message: String, fkUser: Int, fkSubscription: Int)
    }

    interface OnResponseServer {
        fun onResponse(success: Boolean, message: String)
    }

    /**
     * handleResult stores the login token here under the "token" key.
     */
    private val preferences = Functions(context).sharedPreferences

    /**
     * Builds the headers for this server only. X-Token is read from the token_default string
     * resource, and User-id carries pkUser as text, which is "0" during login because the user key
     * is not known yet.
     */
    private fun getDefaultHeaders(email: String, pkUser: Int): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["Content-Type"] = "application/json"
        params[X_TOKEN] = context.getString(R.string.token_default)
        params[USER_ID] = pkUser.toString()
        params[EMAIL] = email
        params["os"] = "android"
        return params
    }

    //---------------------------------Params-------------------------------------
    private fun getParamsLogin(email: String, password: String, service: Int): JSONObject {
        // Builds the body
        // {"event":"user-login","data":{"email":...,"password":...,"service":n,"device":{}}};
        // device is always sent as an empty object.
        val json = JSONObject()
        val data = JSONObject()
        json.put(EVENT, USER_LOGIN)
        data.put(EMAIL, email)
        data.put(PASSWORD, password)
        data.put(SERVICE, service)
        data.put(DEVICE, JSONObject())
        json.put(DATA, data)
        return json
    }

    //---------------------------------Send request-------------------------------
    private fun send(request: JsonObjectRequest) {
        //Timeout inicial y reintentos por defecto
        request.retryPolicy = DefaultRetryPolicy(
            DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // When MainApplication.instance is null nothing is sent and no listener fires.
        MainApplication.instance?.addToRequestQueue(request)
    }

    //---------------------------------Write File-----------------------------------------
    private fun writeToFile(jsonData: ByteArray) {
        Log.i(TAG, "writeToFile()")
        try {
            //Obtener la carpeta folderTemporary para almacenar el archivo en ella
            val filemanager = FileManager(context)
            val path = filemanager.folderTemporary
            //obtener archivo
            val file = File(path, "jsonSendDatabase.txt")
            //Escribir archivo
            val outputStream = FileOutputStream(file)
            outputStream.write(jsonData)
            outputStream.close()
        } catch (e: IOException) {
            logError("writeToFile(): ", e.message, TAG)
        }
    }

    //---------------------------------Methods--------------------------------------------
    fun handleResult(response: JSONObject, listener: OnResponseUser) {
        //obtener json
        val data = getJsonData(response)
        val jsonUserAccounts = getJSONObject(data, USER_ACCOUNTS)
        val jsonUserSubscriptions = getJSONObject(data, USER_SUBSCRIPTIONS)
        //Obtener valores
        val pkUser = getInt(jsonUserAccounts, PK_USER)
        val pkSubscription = getInt(jsonUserSubscriptions, PK_SUBSCRIPTION)
        val token = getString(data, TOKEN)

        //save token
        val editor = preferences.edit()
        editor.putString(TOKEN, token)
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // token when the listener below runs.
        editor.apply()

        //run listener
        listener.onResponse(true, found(response), getMessage(response), pkUser, pkSubscription)
    }

    fun requestSearchUser(email: String, password: String, service: Int, listener: OnResponseUser) {
        Log.i(TAG, "requestSearchUser()")
        val params = getParamsLogin(email, password, service)
        val responseListener = OnResponseSearchUser(this, listener)
        val errorListener = OnErrorUser(params, listener)
        val request: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST, URL_TOKEN_DEFAULT,
            params, responseListener, errorListener
        ) {
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(email, 0)
            }
        }
        send(request)
    }

    fun requestSendDatabase(email: String, pkUser: Int, pkSubscription: Int, listener: OnResponseServer) {
        Log.i(TAG, "requestSendDatabase()")
        // The whole payload is built on the caller's thread before the request is queued, and it
        // is logged in full.
        val params: JSONObject = JsonDatabase(context).get(email, pkUser, pkSubscription)
        Log.i(TAG, "params: $params")
        val responseListener = OnResponseSendDatabase(this, pkUser, listener)
        val error = OnErrorSendDatabase(listener)
        val request: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST, URL_MIGRATION,
            params, responseListener, error
        ) {
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(email, pkUser)
            }
        }
        send(request)
    }
}
